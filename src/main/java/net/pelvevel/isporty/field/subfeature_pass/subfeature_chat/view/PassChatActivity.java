/*
 * Shows a one-to-one chat screen backed by Firestore: it works out the partner from the launching
 * intent, loads the stored messages newest first, then keeps a live listener for later messages
 * and edits, plus listeners for the partner's status and typing flag. The shared messages list is
 * what the adapter is given; the first load, the live listener and local sends all change it and
 * then push it to the adapter again. Outgoing text and media are inserted locally with status
 * "Sending" before being handed to ChatRelatedFunctions. Typing is signalled by writing a flag to
 * this user's own document under Typing and read from the partner's document there.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.features.ReturnMode;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.storage.FirebaseStorage;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.ChatRelatedFunctions;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.Recent;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;


public class PassChatActivity extends AppCompatActivity {
    /**
     * Number of typing timers still pending; the flag on Firestore is cleared only when this drops
     * back to zero.
     */
    Integer typingCounter = 0;
    PublicFunctions pf = new PublicFunctions();
    Context mContext;
    String myId;
    /**
     * Handle of the live message listener; it stays null until the first load succeeds, which
     * startListning uses to decide whether to register it again.
     */
    ListenerRegistration updatedListner;
    ListenerRegistration typingListner;
    ListenerRegistration statusListner;
    private ChatUser otherUser;
    private Recent recent;
    private FirebaseStorage firebaseStorage;
    /**
     * Last known partner status, shown until the status listener reports one and restored whenever
     * the partner stops typing.
     */
    private String currentStatus = "Offline";
    private ChatViewAdapter mAdapter;
    /**
     * Messages newest first, so index 0 is the latest; loading, the live listener and local sends
     * all write to this list.
     */
    private ArrayList<Message> messages = new ArrayList<>();
    ChatRelatedFunctions chatRelatedFunctions = new ChatRelatedFunctions();
    FirebaseFirestore fs = FirebaseFirestore.getInstance();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.profileImg)
    CircleImageView profileImg;
    @BindView(R.id.userName)
    TextView username;
    @BindView(R.id.onlinestatus)
    TextView onlineStatus;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.openprofile)
    RelativeLayout openprofile;

    @BindView(R.id.imgPickImage)
    ImageView imgPickImage;

    @BindView(R.id.edtChatMessage)
    EditText edtChatMessage;

    @BindView(R.id.btnSend)
    Button btnSend;

    @BindView(R.id.chatView)
    EmptyViewRecyclerView chatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_chat);
        ButterKnife.bind(this);
        mContext = this;
        // A "recent" extra wins; only without one is the partner read from the "user" extra, and
        // in the recent case initSetup builds the partner itself.
        if (getIntent().getExtras().getParcelable("recent") != null) {
            recent = getIntent().getExtras().getParcelable("recent");
        } else {
            otherUser = getIntent().getExtras().getParcelable("user");
        }


        // Must run before the adapter is built below, because otherUser is still null here when
        // the chat was opened from a recent entry.
        initSetup();

        imgPickImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPicker();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The reversed layout draws position 0, the newest message, at the bottom, so scrolling to
        // 0 shows the latest message.
        chatView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        chatView.setEmptyView(emptyView);
        // loadMessages was already started in initSetup; its result comes through a main-thread
        // callback after onCreate returns, by which time mAdapter is set.
        mAdapter = new ChatViewAdapter(this, otherUser.myInfo(mContext));
        chatView.setAdapter(mAdapter);
        toolbar.setBackgroundColor(UpdateColors.getUserColors(this)[0]);
    }

    private void openPicker() {
        ArrayList<Image> images = new ArrayList<>();
        // Single-selection picker that also offers the camera and videos; the chosen item comes
        // back through onActivityResult.
        ImagePicker.create(this)
                .language("en")
                .theme(R.style.ImagePickerTheme)
                .folderMode(true)
                .toolbarArrowColor(Color.RED) // Toolbar 'up' arrow color
                .toolbarFolderTitle("Folder") // folder selection title
                .toolbarImageTitle("Tap to select") // image selection title
                .origin(images)
                .showCamera(true)
                .returnMode(ReturnMode.ALL) // set whether pick and / or camera action should return immediate result or not.
                .single() // single mode
                .includeVideo(true) // Show video on image picker
                .imageDirectory("Camera") // directory name for captured image  ("Camera" folder by default)
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .toolbarDoneButtonText("DONE")
                .start();
    }

    private void initSetup() {
        if (recent != null) {
            // Both branches open the private chat the same way and differ only in where otherUser
            // comes from.
            otherUser = new ChatUser(recent.OtherUserId, recent.OtherUserName, recent.Profile, "0");
            chatRelatedFunctions.startPrivateChat(mContext, otherUser.myInfo(getApplicationContext()), otherUser, chatMembers -> chatMembers.clear());
        } else {
            chatRelatedFunctions.startPrivateChat(mContext, otherUser.myInfo(getApplicationContext()), otherUser, chatMembers -> chatMembers.clear());
        }

        firebaseStorage = FirebaseStorage.getInstance();
        // myId must be set here, before loadMessages and chatId() use it below.
        myId = otherUser.myInfo(mContext).id;
        username.setText(otherUser.username);
        onlineStatus.setText(currentStatus);
        // Starts disabled; the text watcher enables it once the box holds at least one character.
        btnSend.setEnabled(false);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // sendTextMessage reads the box text, so it has to run before the clear on the
                // following lines.
                sendTextMessage();
                chatView.scrollToPosition(0);
                edtChatMessage.getText().clear();
                hideSoftKeyboard(edtChatMessage);

            }
        });

        edtChatMessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() == 0) {
                    btnSend.setEnabled(false);
                } else {

                    btnSend.setEnabled(true);
                }
                // Every edit, including the clear after sending, renews the typing signal.
                typingCounterStart();
            }
        });
        Glide.with(mContext)
                .load(CommonUtils.decodeUrl(otherUser.profile))
                .placeholder(R.drawable.profileimage)
                .into(profileImg);
        openprofile.setOnClickListener(v -> pf.openProfiel(PassChatActivity.this, otherUser.id));

        // Kept last so myId, otherUser and the views are ready when the query and its callback use
        // them.
        loadMessages();
    }

    protected void hideSoftKeyboard(EditText input) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ImagePicker.shouldHandle(requestCode, resultCode, data)) {
            // Get a list of picked images
            List<Image> images = ImagePicker.getImages(data);
            // The picker is in single mode, so only the first item is used; its file path becomes
            // the Uri that is sent.
            Uri selection = Uri.parse((images.get(0)).getPath());

            // Anything pf.isImage does not accept is sent as a video.
            if (pf.isImage(selection.getPath())) {
                sendMediaMessage(selection, false);
            } else {
                sendMediaMessage(selection, true);
            }
        }
    }

    /**
     * Own id then partner id, e.g. "a1" and "b2" give "a1b2"; the partner's screen builds "b2a1",
     * which is the Typing document this screen watches.
     */
    public String chatId() {
        return (myId + otherUser.id);
    }

    //    This Method Load Message
    private void loadMessages() {
        // Resets this chat's unread count before the messages are read.
        chatRelatedFunctions.clearRecentChatCounter(chatId(), myId);
        emptyView.setVisibility(View.GONE);
        mProgressView.setVisibility(View.VISIBLE);
        // Reads this user's own copy of the conversation, Message/{myId}/{chatId}, newest first.
        fs.collection("Message")
                .document(myId)
                .collection(chatId())
                .orderBy("SentTime", Query.Direction.DESCENDING)
                .get()
                .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
                    @Override
                    public void onSuccess(QuerySnapshot querySnapshot) {
                        mProgressView.setVisibility(View.GONE);
                        if (querySnapshot != null && !querySnapshot.isEmpty()) {
                            // The current list is cleared only here, once documents have come
                            // back.
                            ArrayList<DocumentSnapshot> dx = (ArrayList<DocumentSnapshot>) querySnapshot.getDocuments();
                            messages.clear();
                            for (int i = 0; i < dx.size(); i++) {
                                HashMap<String, Object> map = (HashMap<String, Object>) dx.get(i).getData();
                                messages.add(getMessageFromMap(map));
                                // Opening the chat reads the partner's messages.
                                if (!myId.equals(map.get("SenderId")) && !"Read".equals(map.get("Status"))) {
                                    chatRelatedFunctions.updateMessageStatus((String) map.get("MessageId"), myId, otherUser.id);
                                }
                            }
                            // The list is replaced only when the query returns documents; an empty
                            // or failed load keeps the current list, and a failed one attaches no
                            // live listener.
                            mAdapter.updateValues(messages);
                            chatView.scrollToPosition(0);
                        }
                        // Also runs when the result is empty, so a new chat still gets the live
                        // listener, then with an empty lastSentTime.
                        setUpdatedListner();

                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        mProgressView.setVisibility(View.GONE);
                    }
                });

    }

//    Convert Map To Message
    private Message getMessageFromMap(HashMap map) {
        // Most fields are read by their MessageKey names, while SentTime and kickInfo use literal
        // keys; the casts expect Strings, a list for URLS and a map for kickInfo.
        return new Message(
                (String) map.get(MessageKey.MessageId.name()), (String) map.get("SentTime"),
                (String) map.get(MessageKey.Message.name()), (String) map.get(MessageKey.MsgType.name()),
                (String) map.get(MessageKey.SenderName.name()), (String) map.get(MessageKey.SenderId.name()),
                (String) map.get(MessageKey.Status.name()), (List<String>) map.get(MessageKey.URLS.name()),
                (String) map.get(MessageKey.Profile.name()), (String) map.get(MessageKey.ReadTime.name()),
                (String) map.get(MessageKey.ThumbNail.name()), (HashMap) map.get("kickInfo")
        );

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the first one right after onCreate.
        startListning();
    }

    //    This Method Set All Listners
    private void startListning() {
        // These listeners are registered with the activity, and Firestore removes such listeners
        // at onStop, so they are added again on each start.
        setTypingListner();
        setStatusListner();
        // The message listener is set once the first load is done; after that it is set again here.
        if (updatedListner != null) setUpdatedListner();
    }

//    This Method Set Message Listners

    private void setUpdatedListner() {
        // The list is newest first, so the listener takes only messages sent after the first one;
        // with no messages it takes them all.
        String lastSentTime = "";
        if (messages.size() > 0) {
            lastSentTime = messages.get(0).SentTime;
        }
        // Also activity-scoped; its first event delivers every document that already matches as an
        // ADDED change.
        updatedListner = fs.collection("Message")
                .document(myId)
                .collection(chatId())
                .whereGreaterThan("SentTime", lastSentTime)
                .addSnapshotListener(PassChatActivity.this, new EventListener<QuerySnapshot>() {
                    @Override
                    public void onEvent(@Nullable QuerySnapshot querySnapshot, @Nullable FirebaseFirestoreException e) {
                        if (querySnapshot != null && !querySnapshot.isEmpty()) {
                            List<DocumentChange> dx = querySnapshot.getDocumentChanges();
                            for (int i = 0; i < dx.size(); i++) {
                                HashMap<String, Object> map = (HashMap<String, Object>) dx.get(i).getDocument().getData();
                                Message msg = getMessageFromMap(map);
                                // Removed documents are not handled.
                                if (dx.get(i).getType() == DocumentChange.Type.ADDED) {
                                    newMessage(msg);
                                } else if (dx.get(i).getType() == DocumentChange.Type.MODIFIED) {
                                    updateMessage(msg);
                                }
                            }
                        }
                    }
                });
    }

//    This Method Handles An Incoming Message
    private void newMessage(Message msg) {
        // Own messages are already in the list from the local insert at send time, so the copy
        // from the listener is skipped to avoid a duplicate.
        if (msg.SenderId.equalsIgnoreCase(myId)) {
            return;
        }
        insetMessage(msg);
        // The message arrived while the chat is open, so the unread count is reset and the message
        // is marked.
        chatRelatedFunctions.clearRecentChatCounter(chatId(), myId);
        chatRelatedFunctions.updateMessageStatus(msg.MessageId, myId, otherUser.id);
    }

//    Add New Message
    private void insetMessage(Message msg) {
        // Inserting at 0 keeps the list newest first.
        messages.add(0, msg);
        mAdapter.updateValues(messages);
        chatView.scrollToPosition(0);
    }

//    This Method Update Message
    private void updateMessage(Message msg) {
        // Changes to messages this user sent are not applied.
        if (msg.SenderId.equalsIgnoreCase(myId)) {
            return;
        }
        Filter.Predicate<Message> p = new Filter.Predicate<Message>() {
            @Override
            public boolean apply(Message message) {
                return message.MessageId.equalsIgnoreCase(msg.MessageId);
            }
        };

        // Matches by MessageId ignoring case; only the first match is replaced, and with no match
        // the list stays as it is, though the adapter is still refreshed.
        ArrayList<Message> filterMessage = new ArrayList<>(Filter.filter(messages, p));
        if (filterMessage.size() > 0) {
            messages.set(messages.indexOf(filterMessage.get(0)), msg);
        }
        mAdapter.updateValues(messages);
    }

//    This Method Set User Status Listner
    private void setStatusListner() {
        // Watches the partner's User document and keeps its status field in currentStatus.
        fs.collection("User")
                .document(otherUser.id)
                .addSnapshotListener(PassChatActivity.this, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                        if (documentSnapshot != null && documentSnapshot.exists()) {
                            currentStatus = documentSnapshot.getData().get("status").toString();
                            onlineStatus.setText(currentStatus);
                        }
                    }
                });
    }

//    This Method Set User Typing Listner

    private void setTypingListner() {
        // Each side writes its own document (own id first) and watches the partner's.
        fs.collection("Typing").document(otherUser.id + myId).addSnapshotListener(PassChatActivity.this, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot documentSnapshot, @Nullable FirebaseFirestoreException e) {
                if (documentSnapshot != null && documentSnapshot.exists()) {
                    // Stays false when the document has no Typing field, because unboxing the
                    // missing value throws the NullPointerException caught below.
                    boolean isTyping = false;
                    try {
                        isTyping = (Boolean) (documentSnapshot.getData().get("Typing"));
                    } catch (NullPointerException ee) {
                        ee.printStackTrace();
                    }

                    if (isTyping) {
                        onlineStatus.setText("Typing");

                    } else {
                        // Falls back to the last status reported by the status listener.
                        onlineStatus.setText(currentStatus);
                    }
                } else {
                    // Creates the watched document with Typing false when it is missing.
                    HashMap<String, Object> t = new HashMap<>();
                    t.put("Typing", false);
                    // This write fires the listener again, now with an existing document holding
                    // Typing false.
                    fs.collection("Typing").document(otherUser.id + myId)
                            .set(t);
                }
            }
        });
    }

//    This Method Marks Typing And Schedules Its End After A Delay
    private void typingCounterStart() {
        // Example: three edits within two seconds raise the counter to 3; each timer lowers it by
        // one, and only the last, two seconds after the final edit, reaches 0 and writes false.
        typingCounter++;
        typingCounterSave(true);
        // The Handler is tied to the looper of the thread running the text watcher, so the counter
        // is changed only on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                typingCounterStop();
            }
        }, 2000);
    }

//    This Method Clears The Typing Info on Firestore Once No Typing Is Pending
    private void typingCounterStop() {
        typingCounter--;
        // Earlier timers end here without a write while later edits are still pending.
        if (typingCounter == 0) {
            typingCounterSave(false);
        }
    }

//    This Method Save User Typing Info on Firestore
    private void typingCounterSave(Boolean typing) {
        HashMap<String, Object> t = new HashMap<>();
        t.put("Typing", typing);
        // set() also creates this user's own Typing document the first time.
        fs.collection("Typing").document(chatId())
                .set(t);
    }

//    This Method Send Text Message
    private void sendTextMessage() {
        ChatUser user = otherUser.myInfo(mContext);
        // Fresh random id, pf.LTU() as SentTime, the encoded text and status "Sending"; read time
        // and thumbnail start empty.
        Message message = new Message(
                UUID.randomUUID().toString(),
                pf.LTU(),
                pf.encode(edtChatMessage.getText().toString()),
                "Text",
                user.username,
                myId,
                "Sending",
                new ArrayList<>(),
                user.profile,
                "",
                "",
                new HashMap<>());
        // Shown at once, before sendMessage has finished.
        insetMessage(message);


        ArrayList<String> members = new ArrayList<>();
        members.add(otherUser.id);
        members.add(myId);
        // members holds both ids of the conversation.
        chatRelatedFunctions.sendMessage(message, members, myId, otherUser);
    }

//    This Method Send Media Messages
    private void sendMediaMessage(Uri uri, boolean isVideo) {

        // The message text of a media message is just the type word; the local Uri goes into the
        // URL list.
        String msgType = isVideo ? "Video" : "Photo";
        ChatUser user = otherUser.myInfo(mContext);
        List<String> urls = new ArrayList<>();
        urls.add(uri.toString());
        Message message = new Message(
                UUID.randomUUID().toString(),
                pf.LTU(),
                msgType,
                "Media",
                user.username,
                myId,
                "Sending",
                urls,
                user.profile,
                "",
                "",
                new HashMap<>()
        );
        // Each path inserts the message into the list itself; the video path does so only when a
        // thumbnail is found.
        if (isVideo) {
            sendVideo(uri, message);
        } else {
            sendImage(uri, message);
        }


    }

//    This Method Send Image On Firebase Storage
    private void sendImage(Uri selection, Message message) {
        // Shown at once with the local Uri, then handed to uploadMedia.
        insetMessage(message);
        ArrayList<String> members = new ArrayList<>();
        members.add(myId);
        members.add(otherUser.id);
        chatRelatedFunctions.uploadMedia(firebaseStorage, selection, myId, chatId(), message, members, false, otherUser);
    }

//    This Method Send Video Messages
    private void sendVideo(Uri selection, Message message) {
        // Thumbnail bytes come from the local video; when null nothing is shown or sent and only a
        // toast appears.
        byte[] thumbBA = chatRelatedFunctions.getThumbnail(selection);
        if (thumbBA != null) {
            // ThumbNail holds the local video Uri while the bytes go to uploadThumb.
            message.ThumbNail = selection.toString();
            insetMessage(message);
            ArrayList<String> members = new ArrayList<>();
            members.add(myId);
            members.add(otherUser.id);
            chatRelatedFunctions.uploadThumb(firebaseStorage, selection, myId, chatId(), message, members, thumbBA, otherUser);
        } else {
            Toast.makeText(mContext, "Thumbnail of Video not found", Toast.LENGTH_SHORT).show();
        }
    }

}
