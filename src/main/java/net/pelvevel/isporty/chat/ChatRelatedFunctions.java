/*
 * Keeps Firestore data for one-to-one chats: each user has a Recent document per room that lists
 * the conversation, and each message is stored once under each member's own Message document. Room
 * ids are the two user ids joined in the owner's order, so users "a" and "b" use "ab" and "ba".
 * startPrivateChat and sendMessage write both sides. The upload methods put media in Firebase
 * Storage and then pass the finished message to sendMessage. A push notification goes out using
 * the recipient's stored Token. All Firestore work is asynchronous, and only success listeners are
 * attached.
 */
package net.pelvevel.isporty.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.remotenotifications.SendNotifications;

//functions related to chat

public class ChatRelatedFunctions {
    /**
     * Firestore handle obtained in the constructor and used by every Firestore call here.
     */
    private FirebaseFirestore fs;

    /**
     * Shared by both completions of one startPrivateChat call, which resets it; the caller's
     * callback fires when it reaches 2.
     */
    int counter = 0;//this is to counter asynchronous calls
    //this is to fire a callback when all work done, because createRecentChat is called twice

    PublicFunctions pf = new PublicFunctions();

    public ChatRelatedFunctions() {
        fs = FirebaseFirestore.getInstance();
    }

    /**
     * Makes sure each of the two users has a Recent for the chat, then calls callback once, with
     * an empty map, after both lookups succeed. Example: ids "a" and "b" give room "ab" for myinfo
     * and room "ba" for otherUser.
     */
    public void startPrivateChat(final Context context, final ChatUser myinfo, final ChatUser otherUser, final Callback callback) {
        String memberId = myinfo.id + "" + otherUser.id;
        String memberId2 = otherUser.id + "" + myinfo.id;

        final List<String> membersArray = new ArrayList<>();
        membersArray.add(myinfo.id);
        membersArray.add(otherUser.id);
        final ChatUser[] usersArray = {myinfo, otherUser};
        counter = 0;

        //create recent for user1
        createRecentChat(context, myinfo.id, membersArray, usersArray, memberId, new Callback() {
            @Override
            public void completion(HashMap<String, Object> dict) {
                counter++;
                // Whichever completion runs second sees 2 and fires the caller's callback, so the
                // order in which the two lookups finish does not matter.
                if (counter == 2) {
                    HashMap<String, Object> map = new HashMap<>();
                    callback.completion(map);
                }
            }
        });

        //createRecent for user2
        createRecentChat(context, otherUser.id, membersArray, usersArray, memberId2, new Callback() {
            @Override
            public void completion(HashMap<String, Object> dict) {
                counter++;
                if (counter == 2) {
                    HashMap<String, Object> map = new HashMap<>();
                    callback.completion(map);
                }
            }
        });
    }

    /**
     * Looks up the Recent for chatRoomId. If none exists, it writes a new one owned by userid;
     * otherwise it refreshes the other user's name and profile on it. In both cases completion
     * runs only after the query succeeds, and the new-Recent write is started but not awaited.
     */
    private void createRecentChat(final Context context, final String userid, final List<String> members, final ChatUser[] usersArray, final String chatRoomId, final Callback completion) {
        fs.collection("Recent").whereEqualTo("ChatRoomId", chatRoomId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                if (querySnapshot == null || querySnapshot.isEmpty() || querySnapshot.size() <= 0) {
                    //create recent
                    createNewRecent(userid, members, chatRoomId, usersArray);
                    HashMap<String, Object> map = new HashMap<>();
                    completion.completion(map);
                } else {
                    ChatUser otherUser, me;
                    // The Recent belongs to userid, so its other user is the one that isn't.
                    if (usersArray[0].id.equalsIgnoreCase(userid)) {
                        otherUser = usersArray[1];
                        me = usersArray[0];
                    } else {
                        otherUser = usersArray[0];
                        me = usersArray[1];
                    }

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("OtherUserName", otherUser.username);
                    map.put("myId", me.id);
                    map.put("Profile", otherUser.profile);
                    // With updateCounter false, only these three fields are written, and Counter,
                    // LastMsg and LastDate keep their values. updateRecent matches on ChatRoomId
                    // alone, so every Recent with this room id gets the same values.
                    updateRecent(me.id, chatRoomId, map, false);
                    completion.completion(map);
                }
            }
        });
    }

    private void createNewRecent(String userId, List<String> membersToPush, String chatroomId, ChatUser[] membersArray) {
        DocumentReference reference = fs.collection("Recent").document();
        String recentId = reference.getId();

        ChatUser otherUser;
        if (membersArray[0].id.equalsIgnoreCase(userId)) {
            otherUser = membersArray[1];
        } else {
            otherUser = membersArray[0];
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("RecentId", recentId);
        map.put("UserId", userId);
        map.put("ChatRoomId", chatroomId);
        map.put("Members", membersToPush);
        map.put("MembersToPush", membersToPush);
        map.put("OtherUserName", otherUser.username);
        map.put("OtherUserId", otherUser.id);
        map.put("LastMsg", "");
        map.put("Counter", 0);
        map.put("LastDate", pf.LTU());
        map.put("type", "Private");
        map.put("Profile", otherUser.profile);
        reference.set(map);
    }

    /**
     * Runs only when the network check passes. It deletes the Recent by its id and every message
     * in this user's copy of the room, and leaves the other member's Recent and messages
     * untouched.
     */
    public void deleteRecent(String chatroomId, final String recentId, String userid, Context context) {
        if (pf.isNetworkAvailable(context)) {
            fs.collection("Recent").document(recentId).delete();
            fs.collection("Message").document(userid).collection(chatroomId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                @Override
                public void onSuccess(QuerySnapshot querySnapshot) {
                    if (querySnapshot != null && !querySnapshot.isEmpty() && querySnapshot.size() > 0) {
                        ArrayList<DocumentSnapshot> snapshots = (ArrayList<DocumentSnapshot>) querySnapshot.getDocuments();
                        for (int i = 0; i < snapshots.size(); i++) {
                            DocumentReference documentReference;
                            documentReference = snapshots.get(i).getReference();
                            documentReference.delete();
                        }
                    }

                }
            });
        }
    }

    public void deleteMessage(String messageId, String chatroomId, String userId, Context context) {
        if (pf.isNetworkAvailable(context)) {
            // Removes only userId's copy of the message; the other member keeps theirs.
            fs.collection("Message").document(userId).collection(chatroomId).document(messageId).delete();
        }
    }

    /**
     * Applies values to every Recent whose ChatRoomId matches. With updateCounter true, it also
     * sets LastDate and bumps Counter on each Recent not owned by userid. Example: if sender "a"
     * sends and the Recent owned by "b" has Counter 3, it is written with 4, while a's own Recent
     * is written with its current count.
     */
    private void updateRecent(String userid, String chatRoomId, HashMap<String, Object> values, Boolean updateCounter) {
        fs.collection("Recent").whereEqualTo("ChatRoomId", chatRoomId).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                if (querySnapshot != null && !querySnapshot.isEmpty() && querySnapshot.size() > 0) {
                    ArrayList<DocumentSnapshot> snapshots = (ArrayList<DocumentSnapshot>) querySnapshot.getDocuments();
                    for (int i = 0; i < snapshots.size(); i++) {
                        HashMap<String, Object> d = (HashMap<String, Object>) snapshots.get(i).getData();
                        String recentId = d.get("RecentId").toString();

                        if (updateCounter) {
                            // Counter is stored as a whole number, which Firestore hands back as a
                            // Long.
                            long count = (Long) (d.get("Counter"));
                            if (!d.get("UserId").toString().equalsIgnoreCase(userid)) {
                                count++;
                            }
                            values.put("Counter", count);
                            values.put("LastDate", pf.LTU());
                        }
                        fs.collection("Recent").document(recentId).update(values);
                    }
                }
            }
        });
    }

    /**
     * Finds the Recent owned by userid for this room, takes the first match, and writes all of its
     * data back with Counter set to 0.
     */
    public void clearRecentChatCounter(String chatRoomId, String userid) {
        fs.collection("Recent").whereEqualTo("ChatRoomId", chatRoomId).whereEqualTo("UserId", userid).get().addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
            @Override
            public void onSuccess(QuerySnapshot querySnapshot) {
                if (querySnapshot != null && !querySnapshot.isEmpty() && querySnapshot.size() > 0) {
                    HashMap<String, Object> data = (HashMap<String, Object>) querySnapshot.getDocuments().get(0).getData();
                    String recentId = data.get("RecentId").toString();
                    data.put("Counter", 0);
                    fs.collection("Recent").document(recentId).update(data);
                }
            }
        });
    }

    //GetMessageMap
    public HashMap getMessageMap(Message message) {
        // Maps Message fields to the Firestore keys of a message document; sendMessage writes two
        // copies of this map.
        HashMap<String, Object> map = new HashMap<>();
        map.put("MessageId", message.MessageId);
        map.put("SentTime", message.SentTime);
        map.put("Message", message.Msg);
        map.put("MsgType", message.MsgType);
        map.put("SenderName", message.SenderName);
        map.put("SenderId", message.SenderId);
        map.put("Profile", message.Profile);
        map.put("Status", message.Status);
        map.put("URLS", message.URLS);
        map.put("ReadTime", message.ReadTime);
        map.put("ThumbNail", message.ThumbNail);
        map.put("kickInfo", message.kickInfo);
        return map;
    }

    //Send Message
    public void sendMessage(Message message, ArrayList<String> members, final String myinfoId, ChatUser otherUser) {//myinfo is the sender
        // Room ids follow the owner-first rule. Members ["a","b"] give "ab", stored under
        // Message/a, and "ba", stored under Message/b, so each member reads messages from their
        // own document.
        String chatRoomId1 = members.get(0) + "" + members.get(1);
        String chatRoomId2 = members.get(1) + "" + members.get(0);
        Boolean updateCounter = true;
        // Status is set before the maps are built, so both stored copies say Sent.
        message.Status = "Sent";

        fs.collection("Message").document(members.get(0)).collection(chatRoomId1).document(message.MessageId).set(getMessageMap(message));
        fs.collection("Message").document(members.get(1)).collection(chatRoomId2).document(message.MessageId).set(getMessageMap(message));

        HashMap<String, Object> map = new HashMap<>();
        map.put("LastMsg", message.Msg);
        // Both rooms' Recents get LastMsg, and updateRecent counts the message as unread only on
        // Recents not owned by the sender.
        updateRecent(myinfoId, chatRoomId1, map, updateCounter);
        updateRecent(myinfoId, chatRoomId2, map, updateCounter);

        if (members.get(0).equalsIgnoreCase(myinfoId))
        {
            sendMessageNotification(otherUser, message.Msg, myinfoId);
        } else {
            sendMessageNotification(otherUser, message.Msg, myinfoId);
        }
    }

    /**
     * Reads the recipient's User document and passes its Token to SendNotifications. A missing
     * Token is sent as an empty string, and nothing is sent if the document does not exist.
     */
    public void sendMessageNotification(final ChatUser otheruser, final String sms, final String myid) {

        fs.collection("User").document(otheruser.id).get().addOnSuccessListener(new OnSuccessListener<DocumentSnapshot>() {
            @Override
            public void onSuccess(DocumentSnapshot documentSnapshot) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    HashMap<String, Object> map = (HashMap<String, Object>) (documentSnapshot.getData());
                    Object tokenValue = map.get("Token");
                    String token = tokenValue == null ? null : tokenValue.toString();
                    if (token == null) {
                        token = "";
                    }

                    SendNotifications.sendPushNotification(otheruser, sms, token, myid);
                }
            }
        });
    }

    /**
     * Marks a message read in Myid's copy only, using the room id Myid followed by otherId, and
     * sets ReadTime from pf.LTU().
     */
    public void updateMessageStatus(String messageid, String Myid, String otherId) {
        String chatRoomid = Myid + "" + otherId;
        HashMap<String, Object> map = new HashMap<>();
        map.put("Status", "Read");
        map.put("ReadTime", pf.LTU());
        fs.collection("Message").document(Myid).collection(chatRoomid).document(messageid).update(map);
    }

    //upload a picture or video
    public void uploadMedia(final FirebaseStorage storage, Uri path, final String myid, final String otherId, final Message msg, final ArrayList<String> members, boolean withVideo, final ChatUser other) {
        String picName;
        // Storage path: a folder for the media kind, then the sender and recipient ids, then a
        // name built from pf.LTU() and the source file's extension.
        String pictureName = "PictureMessages/" + myid + "/" + otherId + "/" + pf.LTU() + "." + pf.extension(path.toString());
        String videoNamae = "VideoMessages/" + myid + "/" + otherId + "/" + pf.LTU() + "." + pf.extension(path.toString());

        if (withVideo == false) {//send picture
            picName = pictureName;
        } else { //send video
            picName = videoNamae;
        }

        final StorageReference storageReference = storage.getReference().child(picName);
        // Upload, download-URL lookup and sendMessage run in sequence. msg.URLS is replaced by the
        // single new URL, so each message carries one media file.
        storageReference.putFile(path).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                storageReference.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String downloadUrl = uri.toString();
                        msg.URLS.clear();
                        msg.URLS.add(downloadUrl);
                        msg.Status = "Sent";
                        sendMessage(msg, members, myid, other);
                    }
                });
            }
        });
    }

    /**
     * Builds a small video frame from the local file path and JPEG-encodes it at quality 20.
     * Returns null when ThumbnailUtils yields no frame.
     */
    public byte[] getThumbnail(Uri path) {
        byte[] bytes = null;
        //path is Uri
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(new File(path.getPath()).getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap == null) return bytes;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, outputStream);
        bytes = outputStream.toByteArray();

        return bytes;
    }

    //upload the thumbnail and return the url
    public void uploadThumb(final FirebaseStorage storage, final Uri pathImg, final String myid, final String otherId, final Message msg, final ArrayList<String> members, final byte[] bytes, final ChatUser other) {
        // Thumbnails go into a VideosThumbnails folder under the same sender and recipient path as
        // the video.
        final String pictureName = "VideoMessages/" + myid + "/" + otherId + "/" + "VideosThumbnails/" + pf.LTU() + "." + pf.extension(pathImg.toString()); //this is for thumbnails

        final StorageReference ref = storage.getReference().child(pictureName);
        ref.putBytes(bytes).addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
            @Override
            public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {
                ref.getDownloadUrl().addOnSuccessListener(new OnSuccessListener<Uri>() {
                    @Override
                    public void onSuccess(Uri uri) {
                        String downloadPath = uri.toString();
                        msg.ThumbNail = downloadPath;

                        // ThumbNail is set before the video upload starts, so the message that
                        // sendMessage finally writes holds both the thumbnail URL and, in URLS,
                        // the video URL.
                        uploadMedia(storage, pathImg, myid, otherId, msg, members, true, other);
                    }
                });
            }
        });
    }
}
