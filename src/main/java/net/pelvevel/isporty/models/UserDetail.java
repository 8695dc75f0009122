/*
 * User profile record annotated for Gson and also Parcelable so it can be passed between
 * components. Gson fills fields by their SerializedName keys or by the field names. The parcel
 * constructor and writeToParcel copy twenty-three strings and then four id lists in one shared
 * order. isFollowing turns the string following into a boolean, and getStringArray splits a
 * comma-separated string into a list.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * NewsKick and NotificationsModel parcel lists of this type through UserDetail.CREATOR, so a
 * change to this parcel order affects them as well.
 */
public class UserDetail implements Parcelable{

    /**
     * User id
     */
    public String id ;

    /**
     * User First Name
     */
    public String firstname;

    /**
     * User Last Name
     */
    public String lastname;

    /**
     * User Username
     */
    public String username;

    /**
     * User Email
     */
    public String email;

    /**
     * User Biographical information
     */
    @SerializedName("user_bio")
    public String userBio;

    /**
     * User phone number
     */
    @SerializedName("phone_number")
    public String  phoneNumber;

    /**
     * user sport type
     */
    @SerializedName("sport_type")
    public String sportType;

    /**
     * User country
     */
    public String country;

    /**
     * User Profile picture
     */
    @SerializedName("profile_pic")
    public String profilePic;

    /**
     * User cover photo
     */
    @SerializedName("cover_photo")
    public String  coverPhoto;

    /**
     * color theme for user
     */
    @SerializedName("theme_color")
    public String themeColor;

    /**
     * Registration status
     */
    @SerializedName("registration_status")
    public String registrationStatus;

    /**
     * Profile status
     */
    @SerializedName("profile_status")
    public String profile_status;

    /**
     * Kicks count
     */
    public String kicks_count;

    /**
     * Date modified
     */
    public String modified;

    /**
     * Date created
     */
    public String created;

    /**
     * Is the user currently following
     */
    public String following;

    /**
     * Fans
     */
    public String fans;

    /**
     * Watch
     */
    public String watch;

    /**
     * Total kicks
     */
    public String totalKicks;

    /**
     * Private profile flag
     */
    public String private_profile;

    /**
     * List of muted user id's
     */
    public List<String> muted_users;

    /**
     * List of blocked user id's
     */
    public List<String> blocked_users;

    /**
     * List of follower user id's
     */
    public List<String> followers;

    /**
     * List of followed user id's
     */
    public List<String> following_ids;

    /**
     * If user is admin verified
     */
    public String admin_verified;

    /**
     * Device id
     */
    public String device_id;



    /**
     * Order is positional and not declaration order: device_id and admin_verified are read right
     * after phoneNumber, matching writeToParcel. A new field needs a read and a write at the same
     * position.
     */
    protected UserDetail(Parcel in) {
        id = in.readString();
        firstname = in.readString();
        lastname = in.readString();
        username = in.readString();
        email = in.readString();
        userBio = in.readString();
        phoneNumber = in.readString();
        device_id = in.readString();
        admin_verified = in.readString();
        sportType = in.readString();
        country = in.readString();
        profilePic = in.readString();
        coverPhoto = in.readString();
        themeColor = in.readString();
        registrationStatus = in.readString();
        profile_status = in.readString();
        modified = in.readString();
        created = in.readString();
        following = in.readString();
        fans = in.readString();
        watch = in.readString();
        totalKicks = in.readString();
        private_profile = in.readString();
        // Each list comes back null if it was null when written, otherwise as a new ArrayList of
        // the same ids.
        muted_users = in.createStringArrayList();
        blocked_users = in.createStringArrayList();
        followers = in.createStringArrayList();
        following_ids = in.createStringArrayList();
    }

    public static final Creator<UserDetail> CREATOR = new Creator<UserDetail>() {
        @Override
        public UserDetail createFromParcel(Parcel in) {
            return new UserDetail(in);
        }

        @Override
        public UserDetail[] newArray(int size) {
            return new UserDetail[size];
        }
    };

    /**
     * Splits a delimited string into a new list; null input yields an empty list, never null.
     * Example: " 12, 7 ,3" loses its spaces to become "12,7,3" and splits into ["12","7","3"].
     */
    private ArrayList<String> getStringArray(String data) {
        ArrayList<String> myArray = new ArrayList<>();
        if (data != null) {
            // Removes every space, including ones inside an item, so "a b" becomes "ab".
            data = data.replace(" ", "");
            // An empty string after space removal gives one empty element, since String.split
            // returns the whole input when there is no match.
            myArray.addAll(Arrays.asList(data.split(",")));
            // The semicolon split runs only when the comma split produced no elements.
            if (myArray.size() == 0) {
                myArray.addAll(Arrays.asList(data.split(";")));
            }
        }
        return myArray;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the same order the parcel constructor reads; flags is not used here, so it does
     * not change the output.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(firstname);
        dest.writeString(lastname);
        dest.writeString(username);
        dest.writeString(email);
        dest.writeString(userBio);
        dest.writeString(phoneNumber);
        dest.writeString(device_id);
        dest.writeString(admin_verified);
        dest.writeString(sportType);
        dest.writeString(country);
        dest.writeString(profilePic);
        dest.writeString(coverPhoto);
        dest.writeString(themeColor);
        dest.writeString(registrationStatus);
        dest.writeString(profile_status);
        dest.writeString(modified);
        dest.writeString(created);
        dest.writeString(following);
        dest.writeString(fans);
        dest.writeString(watch);
        dest.writeString(totalKicks);
        dest.writeString(private_profile);
        dest.writeStringList(muted_users);
        dest.writeStringList(blocked_users);
        dest.writeStringList(followers);
        dest.writeStringList(following_ids);
    }

    /**
     * Null or empty following gives false; otherwise only a case-insensitive "true" gives true, so
     * "TRUE" passes and "1" or "yes" do not.
     */
    public boolean isFollowing(){
        return !TextUtils.isEmpty(following) && following.equalsIgnoreCase("True");
    }

}
