/*
 * Carries a single hashtag string through a Parcel, for example in intent extras. writeToParcel
 * writes the string, and CREATOR reads it back through the Parcel constructor.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A hashtag, as used in kicks and on the search page.
 */
public class Hashtags implements Parcelable {

    public String hashtag;

    protected Hashtags(Parcel in) {
        // This must read fields in the same order that writeToParcel writes them, so a new field
        // has to be added to both at the same position.
        hashtag = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hashtag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Hashtags> CREATOR = new Creator<Hashtags>() {
        @Override
        public Hashtags createFromParcel(Parcel in) {
            return new Hashtags(in);
        }

        @Override
        public Hashtags[] newArray(int size) {
            return new Hashtags[size];
        }
    };
}
