/*
 * Notification record that can be passed through a Parcel, holding ten string fields plus lists of
 * related users and hashtags. Its parcel constructor and writeToParcel follow declaration order
 * for the ten strings, then handle the two lists through each element type's own CREATOR and
 * writeToParcel.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class NotificationsModel implements Parcelable {

    public String id, notification_type , notification_action, user_id, notification_title,
            notification_body, attr_passed , attr_value, datetime, kick_id;
    public List<UserDetail> user_objects;
    public List<Hashtags> hashtags_objects;


    /**
     * Field order here must match writeToParcel exactly; inserting a string anywhere shifts every
     * later value, including the two lists.
     */
    protected NotificationsModel(Parcel in) {
        id = in.readString();
        notification_type = in.readString();
        notification_action = in.readString();
        user_id = in.readString();
        notification_title = in.readString();
        notification_body = in.readString();
        attr_passed = in.readString();
        attr_value = in.readString();
        datetime = in.readString();
        kick_id = in.readString();
        // UserDetail.CREATOR and Hashtags.CREATOR rebuild each element; a list written as null is
        // read back as null.
        user_objects = in.createTypedArrayList(UserDetail.CREATOR);
        hashtags_objects = in.createTypedArrayList(Hashtags.CREATOR);
    }

    public static final Creator<NotificationsModel> CREATOR = new Creator<NotificationsModel>() {
        @Override
        public NotificationsModel createFromParcel(Parcel in) {
            return new NotificationsModel(in);
        }

        @Override
        public NotificationsModel[] newArray(int size) {
            return new NotificationsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeString(id);
        parcel.writeString(notification_type);
        parcel.writeString(notification_action);
        parcel.writeString(user_id);
        parcel.writeString(notification_title);
        parcel.writeString(notification_body);
        parcel.writeString(attr_passed);
        parcel.writeString(attr_value);
        parcel.writeString(datetime);
        parcel.writeString(kick_id);
        parcel.writeTypedList(user_objects);
        parcel.writeTypedList(hashtags_objects);

    }
}
