/*
 * News kick record that can be passed through a Parcel, carrying its text, media paths, comments,
 * re-kick count, tagged users and hashtags. The nested NewsComments type is itself Parcelable, so
 * the outer writeToParcel stores comments with writeTypedList and the parcel constructor restores
 * them through NewsComments.CREATOR. No constructor other than the parcel one is declared in this
 * class.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsKick implements Parcelable {

    /**
     * id and reKicks are primitive longs written with writeLong, so they cannot be null and hold 0
     * until set.
     */
    public long id , reKicks;
    public String title , content , datetime , userFavourite , user_re_kicked;
    public ArrayList<String> media;
    public List<NewsComments> newsComments;
    public List<UserDetail> user_objects;
    public List<Hashtags> hashtags_objects;

    /**
     * Reads in the exact order writeToParcel writes: id, title, content, media, datetime,
     * comments, reKicks, the two flag strings, then users and hashtags.
     */
    protected NewsKick(Parcel in) {
        id = in.readLong();
        title = in.readString();
        content = in.readString();
        media = in.createStringArrayList();
        datetime = in.readString();
        newsComments = in.createTypedArrayList(NewsComments.CREATOR);
        reKicks = in.readLong();
        userFavourite = in.readString();
        user_re_kicked = in.readString();
        user_objects = in.createTypedArrayList(UserDetail.CREATOR);
        hashtags_objects = in.createTypedArrayList(Hashtags.CREATOR);
    }

    public static final Creator<NewsKick> CREATOR = new Creator<NewsKick>() {
        @Override
        public NewsKick createFromParcel(Parcel in) {
            return new NewsKick(in);
        }

        @Override
        public NewsKick[] newArray(int size) {
            return new NewsKick[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeLong(id);
        parcel.writeString(title);
        parcel.writeString(content);
        parcel.writeStringList(media);
        parcel.writeString(datetime);
        parcel.writeTypedList(newsComments);
        parcel.writeLong(reKicks);
        parcel.writeString(userFavourite);
        parcel.writeString(user_re_kicked);
        parcel.writeTypedList(user_objects);
        parcel.writeTypedList(hashtags_objects);
    }


    /**
     * Comment on a news kick; it extends BaseResponse but parcels only its own five strings and
     * user_details.
     */
    public static class NewsComments extends BaseResponse implements Parcelable {

        public String id , news_id,user_id,comment,datetime;
        public UserDetail user_details;

        public NewsComments() {
        }

        protected NewsComments(Parcel in) {
            id = in.readString();
            news_id = in.readString();
            user_id = in.readString();
            comment = in.readString();
            datetime = in.readString();
            // readParcelable uses the class name stored by writeParcelable to find the creator,
            // loading that class through the given class loader.
            user_details = in.readParcelable(User.class.getClassLoader());
        }

        public static final Creator<NewsComments> CREATOR = new Creator<NewsComments>() {
            @Override
            public NewsComments createFromParcel(Parcel in) {
                return new NewsComments(in);
            }

            @Override
            public NewsComments[] newArray(int size) {
                return new NewsComments[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {

            parcel.writeString(id);
            parcel.writeString(news_id);
            parcel.writeString(user_id);
            parcel.writeString(comment);
            parcel.writeString(datetime);
            parcel.writeParcelable(user_details , i);
        }


    }



}
