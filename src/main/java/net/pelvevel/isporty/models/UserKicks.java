package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A posted kick with its poster's details, counters and flags. It is parcelled in its own order,
 * not in declaration order.
 */
public class UserKicks implements Parcelable {

    /**
     * User kick id
     */
    public String id ;

    /**
     * User id of the poster
     */
    public String user_id ;

    /**
     * Description for the kick
     */
    public String description ;

    /**
     * Date created
     */
    public String date_created ;

    /**
     * Date updated
     */
    public String date_updated ;

    /**
     * Caption for the re-kick if the kick is a re-kick
     */
    public String rekick_caption;

    /**
     * The user firstname
     */
    public String user_first_name;

    /**
     * username
     */
    public String username;

    /**
     * The users last name
     */
    public String user_last_name;

    /**
     * The path to the file on the server
     */
    public ArrayList<String> files;

    /**
     * profile path of the poster
     */
    public String user_profile_pic;
    /**
     * Total comments for the kick
     */
    public int total_comments;

    /**
     * Total re-kicks for the kick
     */
    public int total_re_kicks;

    /**
     * If the user re-kicked the kick
     */
    public boolean user_re_kicked;

    /**
     * If the kick is a user favourite
     */
    public boolean user_favourite;



    public List<UserDetail> user_objects;
    public List<Hashtags> hashtags_objects;

    /**
     * files comes right after description, and user_favourite sits between total_comments and
     * total_re_kicks. writeToParcel must keep this exact sequence.
     */
    protected UserKicks(Parcel in) {
        id = in.readString();
        user_id = in.readString();
        description = in.readString();
        files = in.createStringArrayList();
        date_created = in.readString();
        date_updated = in.readString();
        rekick_caption = in.readString();
        user_first_name = in.readString();
        user_last_name = in.readString();
        username = in.readString();
        user_profile_pic = in.readString();
        total_comments = in.readInt();
        // Booleans travel as one byte each, 1 for true and 0 for false. Any non-zero byte reads
        // back as true.
        user_favourite = in.readByte() != 0;
        total_re_kicks = in.readInt();
        user_re_kicked = in.readByte() != 0;
        // Both lists are rebuilt through their CREATORs. A list written as null stays null.
        user_objects = in.createTypedArrayList(UserDetail.CREATOR);
        hashtags_objects = in.createTypedArrayList(Hashtags.CREATOR);


    }

    public static final Creator<UserKicks> CREATOR = new Creator<UserKicks>() {
        @Override
        public UserKicks createFromParcel(Parcel in) {
            return new UserKicks(in);
        }

        @Override
        public UserKicks[] newArray(int size) {
            return new UserKicks[size];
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
        parcel.writeString(description);
        parcel.writeStringList(files);
        parcel.writeString(date_created);
        parcel.writeString(date_updated);
        parcel.writeString(rekick_caption);
        parcel.writeString(user_first_name);
        parcel.writeString(user_last_name);
        parcel.writeString(username);
        parcel.writeString(user_profile_pic);
        parcel.writeInt(total_comments);
        parcel.writeByte((byte) (user_favourite ? 1 : 0));
        parcel.writeInt(total_re_kicks);
        parcel.writeByte((byte) (user_re_kicked ? 1 : 0));
        parcel.writeTypedList(user_objects);
        parcel.writeTypedList(hashtags_objects);
    }
}
