/*
 * Small chat participant record with four string fields that can be sent through a Parcel or
 * Intent. Instances come from the four-string constructor, from CREATOR reading a parcel, or from
 * myInfo, which copies the logged-in user's details.
 */
package net.pelvevel.isporty.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import net.pelvevel.isporty.AppController;

public class ChatUser implements Parcelable {

    public String id , username , profile , admin_verified;


    public ChatUser(String id, String username, String profile, String admin_verified) {
        this.id = id;
        this.username = username;
        this.profile = profile;
        this.admin_verified = admin_verified;
    }

    /**
     * Reads id, username, profile and admin_verified in the same order writeToParcel writes them;
     * changing one order without the other swaps values between fields.
     */
    protected ChatUser(Parcel in) {
        id = in.readString();
        username = in.readString();
        profile = in.readString();
        admin_verified = in.readString();
    }

    /**
     * Ignores this instance's own fields and builds a new ChatUser from the session's current
     * user, mapping profilePic into profile.
     */
    public ChatUser myInfo(Context context) {
        UserDetail userDetail = AppController.getInstance(context).getSessionManager().getCurrentLoggedInUser().userDetails;
        return new ChatUser(
                userDetail.id,
                userDetail.username,
                userDetail.profilePic,
        userDetail.admin_verified);
    }

    public static final Creator<ChatUser> CREATOR = new Creator<ChatUser>() {
        @Override
        public ChatUser createFromParcel(Parcel in) {
            return new ChatUser(in);
        }

        @Override
        public ChatUser[] newArray(int size) {
            return new ChatUser[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(username);
        parcel.writeString(profile);
        parcel.writeString(admin_verified);
    }
}
