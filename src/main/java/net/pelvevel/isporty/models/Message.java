/*
 * Chat message record that can be sent through a Parcel, holding text fields, a list of URLs and
 * an untyped kickInfo map. It is built either from the twelve-argument constructor, whose
 * parameters follow field order, or by CREATOR from a parcel. writeToParcel and the parcel
 * constructor must keep the same sequence of twelve values.
 */
package net.pelvevel.isporty.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.List;

public class Message  implements Parcelable {

    public String MessageId ;
    public String SentTime;
    public String Msg;
    public String MsgType;
    public String SenderName;
    public String SenderId;
    public String Status;
    public List<String> URLS;
    public String Profile;
    public String ReadTime;
    public String ThumbNail;
    /**
     * Raw HashMap with no key or value types; whatever it holds must be writable by
     * Parcel.writeMap, or writeToParcel fails at runtime.
     */
    public HashMap kickInfo;

    public Message(String messageId, String sentTime, String msg, String msgType, String senderName, String senderId, String status, List<String> URLS, String profile, String readTime, String thumbNail , HashMap kickInfo) {
        MessageId = messageId;
        SentTime = sentTime;
        Msg = msg;
        MsgType = msgType;
        SenderName = senderName;
        SenderId = senderId;
        Status = status;
        this.URLS = URLS;
        Profile = profile;
        ReadTime = readTime;
        ThumbNail = thumbNail;
        this.kickInfo = kickInfo;
    }

    protected Message(Parcel in) {
        MessageId = in.readString();
        SentTime = in.readString();
        Msg = in.readString();
        MsgType = in.readString();
        SenderName = in.readString();
        SenderId = in.readString();
        Status = in.readString();
        // createStringArrayList returns null when a null URLS list was written, so URLS is not
        // guaranteed to be non-null after unparceling.
        URLS = in.createStringArrayList();
        Profile = in.readString();
        ReadTime = in.readString();
        ThumbNail = in.readString();
        // readHashMap builds a new HashMap rather than returning the instance originally passed to
        // the constructor.
        kickInfo = in.readHashMap(HashMap.class.getClassLoader());
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(MessageId);
        parcel.writeString(SentTime);
        parcel.writeString(Msg);
        parcel.writeString(MsgType);
        parcel.writeString(SenderName);
        parcel.writeString(SenderId);
        parcel.writeString(Status);
        parcel.writeStringList(URLS);
        parcel.writeString(Profile);
        parcel.writeString(ReadTime);
        parcel.writeString(ThumbNail);
        parcel.writeMap(kickInfo);
    }
}
