/*
 * Recent-chat entry that can be passed through a Parcel, holding chat room, last message and
 * other-user fields, a Long Counter and two member id lists. The long constructor takes its
 * arguments in the same order the parcel fields are written, which is not the field declaration
 * order, so callers must match positions carefully.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Recent implements Parcelable {

    public String  RecentId ,  UserId , Profile , LastMsg , ChatRoomId, LastDate , OtherUserName,OtherUserId , type;
    public Long Counter;



    public List<String> Members;
    public List<String> MembersToPush;



    /**
     * Parameter order: recentId, profile, chatRoomId, counter, lastDate, lastMsg, type, userId,
     * otherUserName, otherUserId, members, membersToPush; swapping two String arguments still
     * compiles.
     */
    public Recent(String recentId, String profile, String chatRoomId, Long counter, String lastDate, String lastMsg, String type, String userId, String otherUserName, String otherUserId, List<String> members, List<String> membersToPush) {
        RecentId = recentId;
        Profile = profile;
        ChatRoomId = chatRoomId;
        Counter = counter;
        LastDate = lastDate;
        LastMsg = lastMsg;
        this.type = type;
        UserId = userId;
        OtherUserName = otherUserName;
        OtherUserId = otherUserId;
        Members = members;
        MembersToPush = membersToPush;
    }

    public Recent(Parcel in) {
        RecentId = in.readString();
        Profile = in.readString();
        ChatRoomId = in.readString();
        // readLong returns a primitive that is boxed into the Long field, so Counter is never null
        // after unparceling.
        Counter = in.readLong();
        LastDate = in.readString();
        LastMsg = in.readString();
        type = in.readString();
        UserId = in.readString();
        OtherUserName = in.readString();
        OtherUserId = in.readString();
        Members = in.createStringArrayList();
        MembersToPush = in.createStringArrayList();
    }

    public static final Creator<Recent> CREATOR = new Creator<Recent>() {
        @Override
        public Recent createFromParcel(Parcel in) {
            return new Recent(in);
        }

        @Override
        public Recent[] newArray(int size) {
            return new Recent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(RecentId);
        parcel.writeString(Profile);
        parcel.writeString(ChatRoomId);
        // writeLong unboxes Counter, so Counter must be non-null before parceling or a
        // NullPointerException is thrown.
        parcel.writeLong(Counter);
        parcel.writeString(LastDate);
        parcel.writeString(LastMsg);
        parcel.writeString(type);
        parcel.writeString(UserId);
        parcel.writeString(OtherUserName);
        parcel.writeString(OtherUserId);
        parcel.writeStringList(Members);
        parcel.writeStringList(MembersToPush);
    }
}
