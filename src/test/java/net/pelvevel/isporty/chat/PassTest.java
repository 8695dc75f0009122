/*
 * Robolectric tests of the chat feature against the Backend and Firestore. Users are registered
 * through the API, the other party's phone is imitated with ChatRelatedFunctions, and the
 * assertions read both the screens and Firestore documents. The helpers read a user's entry in
 * Recent, found by ChatRoomId (owner id + other id), and the message copies each owner keeps under
 * Message/ownerId/ownerId+otherId. The tests cover the chat list in FieldActivity, picking a
 * partner, the open chat, time text, forwarding and push handling.
 */
package net.pelvevel.isporty.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.messaging.RemoteMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.ChatUserView;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.PassChatActivity;
import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.models.ChatUser;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.remotenotifications.ReceivedNotifications;
import net.pelvevel.isporty.remotenotifications.SendNotifications;
import net.pelvevel.isporty.utils.SessionManager;
import net.pelvevel.isporty.videoplayer.VideoViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

@RunWith(RobolectricTestRunner.class)
public class PassTest extends AppTestCase {

    /**
     * One Firestore client for every test; the helpers and tests read and write it directly,
     * alongside the app.
     */
    private static final FirebaseFirestore fs = FirebaseFirestore.getInstance();

    private static ChatUser chatUser(User user) {
        return new ChatUser(user.userDetails.id, user.userDetails.username, user.userDetails.profilePic, "0");
    }

    /** What the other user's phone does when they write to me: both chat entries, then the message. */
    private static void sends(User from, User to, String text) throws Exception {
        Thread.sleep(1100); // sent times have whole seconds
        ChatRelatedFunctions chat = new ChatRelatedFunctions();
        // startPrivateChat prepares both chat entries and only then calls back, so sendMessage
        // runs once they exist, with both ids as members.
        chat.startPrivateChat(RuntimeEnvironment.getApplication(), chatUser(from), chatUser(to), done -> {
            ArrayList<String> members = new ArrayList<>();
            members.add(from.userDetails.id);
            members.add(to.userDetails.id);
            // A plain text message: LTU() gives the sent time, the status starts as "Sending", and
            // the URL list and extras are empty.
            chat.sendMessage(new Message(UUID.randomUUID().toString(), new PublicFunctions().LTU(), text, "Text", from.userDetails.username,
                    from.userDetails.id, "Sending", new ArrayList<>(), "", "", "", new HashMap<>()), members, from.userDetails.id, chatUser(to));
        });
        // Idles the main looper once, so callbacks the chat calls posted run before the method
        // returns.
        waitFor(() -> true);
    }

    private static Map<String, Object> recent(User owner, User other) {
        // ChatRoomId is the owner's id followed by the other's, so (ann, bob) and (bob, ann) are
        // separate entries. Null means the owner has no entry for that partner.
        List<DocumentSnapshot> found = fs.collection("Recent").whereEqualTo("ChatRoomId", owner.userDetails.id + other.userDetails.id).get().getResult().getDocuments();
        return found.isEmpty() ? null : found.get(0).getData();
    }

    private static List<DocumentSnapshot> copies(User owner, User other) {
        // Each owner keeps a copy of every message in the chat, so deleting on one side leaves the
        // other side's count unchanged.
        return fs.collection("Message").document(owner.userDetails.id).collection(owner.userDetails.id + other.userDetails.id).get().getResult().getDocuments();
    }

    private static RecyclerView passList(FieldActivity home) {
        // The chat list is the third fragment FieldActivity holds, so this index depends on the
        // fragments' order.
        return home.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.recycler_view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void passListShowsMyChatsLiveAndDeletesOne() throws Exception {
        User ann = register("pasann", "secret1");
        User bob = register("pasbob", "secret1");
        User carol = register("pascarol", "secret1");
        signIn(carol);
        FieldActivity empty = start(FieldActivity.class);
        View emptyView = empty.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.empty_view);
        // Carol has no chats, so her list shows the empty view.
        waitFor(() -> emptyView.getVisibility() == View.VISIBLE);

        // Bob writes before Ann opens the app, so her list must load an entry that already exists,
        // not only live changes.
        sends(bob, ann, "Hello Ann");
        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        RecyclerView list = passList(home);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("pasbob", text(row, R.id.txtUserName));
        assertEquals("Hello Ann", text(row, R.id.txtLastMessage));
        // The counter shows Ann's unread messages, one so far.
        assertEquals("1", text(row, R.id.counter));

        sends(bob, ann, "Still there?");
        // The row updates live; the second unread message raises its counter to 2.
        waitFor(() -> "Still there?".equals(text(row(list, 0), R.id.txtLastMessage)));
        assertEquals("2", text(row(list, 0), R.id.counter));
        // Writing again keeps each entry's own partner.
        assertEquals("pasann", recent(bob, ann).get("OtherUserName"));
        assertEquals(ann.userDetails.profilePic, recent(bob, ann).get("Profile"));

        // Tapping a row opens the chat screen with the entry passed as the "recent" extra.
        tap(row(list, 0));
        Intent chat = nextStarted(home);
        assertEquals(PassChatActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.hasExtra("recent"));

        // The long-press menu's Delete removes Ann's entry and her copies of both messages; Bob's
        // two copies remain.
        row(list, 0).performLongClick();
        tapText("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(null, recent(ann, bob));
        assertTrue(copies(ann, bob).isEmpty());
        assertEquals(2, copies(bob, ann).size());

        // A chat deleted elsewhere leaves the list, also while a later row's delete is asked.
        sends(bob, ann, "Back again");
        sends(carol, ann, "Hi from Carol");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The order of Bob's and Carol's rows is not fixed, so the name in row 0 decides whose
        // entry gets deleted from outside.
        User first = "pasbob".equals(text(row(list, 0), R.id.txtUserName)) ? bob : carol;
        row(list, 1).performLongClick();
        fs.collection("Recent").document((String) recent(ann, first).get("RecentId")).delete();
        // After the outside delete a single row is left, so the Delete asked for the former row 1
        // must act on that remaining entry and bring the count to 0.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        tapText("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void newChatPicksAUserBySearchAndCreatesBothEntries() throws Exception {
        User ann = register("newann", "secret1");
        User bob = register("newbob", "secret1");
        register("newcarol", "secret1");
        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        // The new-chat button opens ChatUserView for picking a partner, unlike the forwarding
        // test, which passes send true.
        tap(home.getSupportFragmentManager().getFragments().get(2).requireView().findViewById(R.id.fabNewKick));
        Intent picker = nextStarted(home);
        assertEquals(ChatUserView.class.getName(), picker.getComponent().getClassName());
        // With a default of true, a missing extra fails this check as well as an extra set to
        // true.
        assertFalse(picker.getBooleanExtra("send", true));

        ChatUserView users = start(ChatUserView.class, picker);
        RecyclerView list = users.findViewById(R.id.userView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        // Ann's own name must not appear among the users offered.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) assertFalse("Firstnewann Last".equals(text(row(list, i), R.id.userName)));
        ((SearchView) users.findViewById(R.id.searchtext)).setQuery("newbob", false);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Firstnewbob Last", text(row(list, 0), R.id.userName));
        tap(row(list, 0));
        Intent open = nextStarted(users);
        assertEquals(PassChatActivity.class.getName(), open.getComponent().getClassName());

        PassChatActivity chat = start(PassChatActivity.class, open);
        // Opening the chat creates both entries, each named after the other partner: Ann's shows
        // Bob's full name and Bob's shows Ann's username.
        waitFor(() -> recent(ann, bob) != null && recent(bob, ann) != null);
        assertEquals("Firstnewbob Last", recent(ann, bob).get("OtherUserName"));
        assertEquals("newann", recent(bob, ann).get("OtherUserName"));
        // The first answer shows in the open, still empty chat.
        sends(bob, ann, "Welcome");
        waitFor(() -> ((RecyclerView) chat.findViewById(R.id.chatView)).getAdapter().getItemCount() == 1);
    }

    @Test
    public void chatSendsReceivesMediaStatusTypingAndDeletes() throws Exception {
        User ann = register("chatann", "secret1");
        User bob = register("chatbob", "secret1");
        HashMap<String, Object> bobOnline = new HashMap<>();
        bobOnline.put("status", "Online");
        bobOnline.put("Token", "bob-token");
        // Bob's User document marks him Online and gives him a push token, which the chat status
        // shows and a later send is pushed to.
        fs.collection("User").document(bob.userDetails.id).set(bobOnline);
        sends(bob, ann, "Earlier");

        signIn(ann);
        Intent open = new Intent().putExtra("user", chatUser(bob));
        // The controller is kept so the test can pause, stop, restart and resume the screen later.
        ActivityController<PassChatActivity> controller = Robolectric.buildActivity(PassChatActivity.class, open).setup();
        PassChatActivity chat = controller.get();
        RecyclerView messages = chat.findViewById(R.id.chatView);
        waitFor(() -> messages.getAdapter().getItemCount() == 1);
        // Opening the chat marks Ann's copy of Bob's message Read and sets her unread counter to
        // zero.
        waitFor(() -> "Read".equals(copies(ann, bob).get(0).get("Status")));
        waitFor(() -> ((Long) recent(ann, bob).get("Counter")) == 0);
        TextView status = chat.findViewById(R.id.onlinestatus);
        waitFor(() -> "Online".equals(status.getText().toString()));
        HashMap<String, Object> typing = new HashMap<>();
        typing.put("Typing", true);
        // A Typing document keyed bob id + ann id set to true switches the status to Typing, and
        // false brings Online back.
        fs.collection("Typing").document(bob.userDetails.id + ann.userDetails.id).set(typing);
        waitFor(() -> "Typing".equals(status.getText().toString()));
        typing.put("Typing", false);
        fs.collection("Typing").document(bob.userDetails.id + ann.userDetails.id).set(typing);
        waitFor(() -> "Online".equals(status.getText().toString()));

        // Sending shows at once and writes both copies and both chat entries.
        Thread.sleep(1100);
        type(chat, R.id.edtChatMessage, "Hi Bob");
        // Typing text makes the app set Ann's own typing flag, keyed ann id + bob id.
        waitFor(() -> Boolean.TRUE.equals(fs.collection("Typing").document(ann.userDetails.id + bob.userDetails.id).get().getResult().get("Typing")));
        tap(chat.findViewById(R.id.btnSend));
        // The message shows right after the tap, before any Firestore write is checked.
        assertEquals(2, messages.getAdapter().getItemCount());
        waitFor(() -> copies(bob, ann).size() == 2 && "Hi Bob".equals(recent(bob, ann).get("LastMsg")));
        assertEquals(2, copies(ann, bob).size());
        // Bob's entry counts one unread message, since only "Hi Bob" is new to him.
        assertEquals(1L, recent(bob, ann).get("Counter"));
        assertEquals("Hi Bob", recent(ann, bob).get("LastMsg"));
        // backend.pushes collects pushes by token, so an entry for bob-token shows that the send
        // notified Bob.
        waitFor(() -> backend.pushes.containsKey("bob-token"));

        // A message from Bob arrives while the chat is open, and after a trip to the picker.
        sends(bob, ann, "Answer");
        waitFor(() -> messages.getAdapter().getItemCount() == 3);
        // Bob's message arrives while the screen is stopped; after restart and resume it must
        // still show, making four messages.
        controller.pause().stop();
        sends(bob, ann, "While you were away");
        controller.restart().resume();
        waitFor(() -> messages.getAdapter().getItemCount() == 4);
        // Row 0 holds the newest message.
        assertEquals("While you were away", text(row(messages, 0), R.id.insms));

        // A picture from the picker is uploaded and sent as a media message.
        File picture = new File(Environment.getExternalStorageDirectory(), "Pictures/goal.png");
        // A real 4x4 PNG is written to external storage so the image picker lists it.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tap(chat.findViewById(R.id.imgPickImage));
        Intent pick = nextStarted(chat);
        // The picker intent is run as its own activity; clicking its first file sets the result,
        // which is handed back to the chat by hand.
        Activity picker = Robolectric.buildActivity(com.esafirm.imagepicker.features.ImagePickerActivity.class, pick).setup().get();
        ListView files = first(picker.getWindow().getDecorView(), ListView.class);
        files.performItemClick(files.getChildAt(0), 0, 0);
        shadowOf(chat).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Five copies on Bob's side: Earlier, Hi Bob, Answer, While you were away, and the photo.
        waitFor(() -> copies(bob, ann).size() == 5);
        DocumentSnapshot media = null;
        for (DocumentSnapshot copy : copies(bob, ann)) if ("Media".equals(copy.get("MsgType"))) media = copy;
        assertEquals("Photo", media.get("Message"));
        // The media message carries "Photo" as its text, and its first URL is the file's.
        assertTrue(((List<?>) media.get("URLS")).get(0).toString().startsWith("file:"));

        // A video goes with its thumbnail, and plays.
        File clip = new File(Environment.getExternalStorageDirectory(), "Movies/run.mp4");
        clip.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write(new byte[]{0, 0, 0, 24});
        }
        Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // What the phone's decoder tells of the clip: 1 s of 8x8 frames.
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "8");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "8");
        ShadowMediaMetadataRetriever.addMetadata(clip.getAbsolutePath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // A frame is registered at 500 000 µs, the middle of the 1000 ms clip.
        ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 500_000, frame);
        tap(chat.findViewById(R.id.imgPickImage));
        Intent pickVideo = nextStarted(chat);
        Activity videoPicker = Robolectric.buildActivity(com.esafirm.imagepicker.features.ImagePickerActivity.class, pickVideo).setup().get();
        ListView videoFiles = first(videoPicker.getWindow().getDecorView(), ListView.class);
        // The video is chosen by the end of its path, because its place in the picker list is not
        // fixed.
        for (int i = 0; i < videoFiles.getAdapter().getCount(); i++) {
            if (videoFiles.getAdapter().getItem(i).toString().endsWith("run.mp4")) videoFiles.performItemClick(videoFiles.getChildAt(i), i, i);
        }
        shadowOf(chat).receiveResult(pickVideo, shadowOf(videoPicker).getResultCode(), shadowOf(videoPicker).getResultIntent());
        // The video is the sixth copy on Bob's side.
        waitFor(() -> copies(bob, ann).size() == 6);
        // Row 0 is now the video, whose play button opens VideoViewActivity.
        tap(row(messages, 0).findViewById(R.id.playBtn));
        assertEquals(VideoViewActivity.class.getName(), nextStarted(chat).getComponent().getClassName());

        // Long-press deletes my copy of a message.
        int before = copies(ann, bob).size();
        // Deleting removes only Ann's copy: her count drops by one while Bob's stays at 6.
        row(messages, 1).performLongClick();
        tapText("Delete");
        waitFor(() -> copies(ann, bob).size() == before - 1);
        assertEquals(6, copies(bob, ann).size());
    }

    @Test
    public void timesShowAnAgeOrTheDate() {
        PublicFunctions pf = new PublicFunctions();
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Forty days back (40 × 86 400 000 ms) gets the date as dd MMM yyyy in the default zone,
        // not an age.
        Date old = new Date(System.currentTimeMillis() - 40L * 86_400_000);
        assertEquals(new SimpleDateFormat("dd MMM yyyy").format(old), pf.getTime(utc.format(old)));
        // Text that does not parse as yyyy-MM-dd HH:mm:ss comes back unchanged.
        assertEquals("soon", pf.getTime("soon"));
    }

    @Test
    public void forwardingDeliversIntoANewChatThatShowsInMyList() throws Exception {
        User ann = register("fwdann", "secret1");
        User bob = register("fwdbob", "secret1");
        signIn(ann);
        Message kick = new Message(UUID.randomUUID().toString(), new PublicFunctions().LTU(), "Look at this kick", "Text", "fwdann",
                ann.userDetails.id, "Sending", new ArrayList<>(), "", "", "", new HashMap<>());
        // send true with a message extra puts the picker in forwarding mode, where each row has a
        // send button.
        ChatUserView users = start(ChatUserView.class, new Intent().putExtra("send", true).putExtra("message", kick));
        RecyclerView list = users.findViewById(R.id.userView);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        int bobRow = -1;
        // Bob's row is found by name because the order of users is not fixed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) if ("Firstfwdbob Last".equals(text(row(list, i), R.id.userName))) bobRow = i;
        View send = row(list, bobRow).findViewById(R.id.btnSend);
        assertEquals(View.VISIBLE, send.getVisibility());
        tap(send);
        waitFor(() -> recent(ann, bob) != null && "Look at this kick".equals(recent(ann, bob).get("LastMsg")));
        // Bob receives exactly one copy, and the new entry must then show in Ann's chat list.
        assertEquals(1, copies(bob, ann).size());

        FieldActivity home = start(FieldActivity.class);
        waitFor(() -> passList(home).getAdapter().getItemCount() == 1);
    }

    @Test
    public void pushesAreShownAndNewTokensKept() {
        User ann = register("pushann", "secret1");
        signIn(ann);
        ReceivedNotifications service = Robolectric.buildService(ReceivedNotifications.class).create().get();
        // onNewToken stores the token in the session and writes it to Ann's User document as
        // Token.
        service.onNewToken("token-42");
        assertEquals("token-42", new SessionManager(service).getDeviceToken());
        waitFor(() -> "token-42".equals(fs.collection("User").document(ann.userDetails.id).get().getResult().get("Token")));

        // A chat push as the app sends it.
        SendNotifications.sendPushNotification(new ChatUser("7", "pushbob", "", "0"), "hi", "ann-token", "_" + ann.userDetails.id);
        // The push lands in backend.pushes under ann-token; its data is copied into a
        // RemoteMessage and fed to the service.
        waitFor(() -> backend.pushes.containsKey("ann-token"));
        RemoteMessage.Builder push = new RemoteMessage.Builder("app@fcm");
        backend.pushes.get("ann-token").get(0).getAsJsonObject("data").entrySet().forEach(e -> push.addData(e.getKey(), e.getValue().getAsString()));
        service.onMessageReceived(push.build());
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is titled with the sender's username, and its text is the message with
        // "Message: " in front.
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("pushbob", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message: hi", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
