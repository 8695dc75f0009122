/*
 * Kick comment record that can be passed through a Parcel together with its nested child_comments
 * and replies lists. The parcel constructor and writeToParcel agree on one fixed field sequence,
 * and CREATOR rebuilds each nested comment by calling back into the same constructor, so a whole
 * comment tree is rebuilt in one pass.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class KickComments implements Parcelable {

    public String id;
    public String user_id;
    public String kick_id;
    public String comment;
    public String comment_image;
    public String re_kick;
    public String parent;
    public String datetime;
    public String user_f_name;
    public String user_l_name;
    public String user_u_name;
    public String user_profilePic;
    public String user_favourite;
    public String user_uName;
    public String user_fName;
    public String user_lName;
    public List<KickComments> child_comments;
    public List<KickComments> replies;

    /**
     * Order is positional and does not follow declaration order: datetime comes after user_u_name,
     * and user_fName comes before user_f_name. Any added field needs a matching read and write at
     * the same position, or every later value lands in the wrong field.
     */
    protected KickComments(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        kick_id = in.readString();
        comment = in.readString();
        re_kick = in.readString();
        parent = in.readString();
        user_u_name = in.readString();
        datetime = in.readString();
        user_fName = in.readString();
        user_f_name = in.readString();
        user_l_name = in.readString();
        user_lName = in.readString();
        user_uName = in.readString();
        user_profilePic = in.readString();
        comment_image = in.readString();
        user_favourite = in.readString();
        // A list written as null by writeTypedList comes back null here, not empty, so readers
        // must check both lists before iterating.
        child_comments = in.createTypedArrayList(KickComments.CREATOR);
        replies = in.createTypedArrayList(KickComments.CREATOR);
    }

    public static final Creator<KickComments> CREATOR = new Creator<KickComments>() {
        @Override
        public KickComments createFromParcel(Parcel in) {
            return new KickComments(in);
        }

        @Override
        public KickComments[] newArray(int size) {
            return new KickComments[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(user_id);
        parcel.writeString(kick_id);
        parcel.writeString(comment);
        parcel.writeString(re_kick);
        parcel.writeString(parent);
        parcel.writeString(user_u_name);
        parcel.writeString(datetime);
        parcel.writeString(user_fName);
        parcel.writeString(user_f_name);
        parcel.writeString(user_l_name);
        parcel.writeString(user_lName);
        parcel.writeString(user_uName);
        parcel.writeString(user_profilePic);
        parcel.writeString(comment_image);
        parcel.writeString(user_favourite);
        // Each nested comment is written through its own writeToParcel, recursing through the
        // whole tree.
        parcel.writeTypedList(child_comments);
        parcel.writeTypedList(replies);
    }
}
