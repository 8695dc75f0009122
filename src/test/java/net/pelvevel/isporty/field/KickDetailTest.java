/*
 * Tests KicksDetailActivity: the kick header, comments with an image, trophies and re-kicks on a
 * comment, replies written in NewKickActivity, deleting replies and comments, and the error shown
 * when the kick is already gone. Data is seeded through ApiFactory the way the users' apps would
 * send it. The activity is then built from an Intent carrying the UserKicks and its position. The
 * ActivityController is kept so the detail can be paused and stopped while the compose screen
 * runs, then restarted and resumed, which makes it reload with the reply. commentAt reads the
 * adapter's private mData by reflection to get the model behind a row.
 */
package net.pelvevel.isporty.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_kicks_detail.view.KicksDetailActivity;
import net.pelvevel.isporty.mediaviewer.MediaViewer;
import net.pelvevel.isporty.models.KickComments;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.newkick.NewKickActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class KickDetailTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void detailListsCommentsAndRepliesAndTheirActions() {
        User ann = register("detann", "secret1");
        User bob = register("detbob", "secret1");
        // The kick is stored in PublicFunctions' encoded form; the detail must show it decoded.
        postKick(ann, new PublicFunctions().encode("Match \"day\""));
        UserKicks kick = kicksOf(ann).get(0);
        // Bob comments with a picture, as his app does.
        HashMap<String, RequestBody> fields = new HashMap<>();
        // Comments go as multipart form fields, one RequestBody per field.
        fields.put("user_id", RequestBody.create(MultipartBody.FORM, bob.userDetails.id));
        fields.put("kick_id", RequestBody.create(MultipartBody.FORM, kick.id));
        fields.put("comment", RequestBody.create(MultipartBody.FORM, "What a game"));
        List<MultipartBody.Part> image = new ArrayList<>();
        // The image travels as a part named comment_image; later the viewer check expects its URL
        // to point at the local server.
        image.add(MultipartBody.Part.createFormData("comment_image", "pic.jpg", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3})));
        ApiFactory.get().addKickComment(image, fields).blockingFirst();
        // Reuses the map, so kick_id stays the same while user_id and comment are replaced: Ann
        // comments on the same kick, with no image parts.
        fields.put("user_id", RequestBody.create(MultipartBody.FORM, ann.userDetails.id));
        fields.put("comment", RequestBody.create(MultipartBody.FORM, "Thanks all"));
        ApiFactory.get().addKickComment(new ArrayList<>(), fields).blockingFirst();

        signIn(ann);
        Intent open = new Intent().putExtra("net.pelvevel.isporty_data_d", kick).putExtra("net.pelvevel.isportyitem_position", 0);
        ActivityController<KicksDetailActivity> controller = Robolectric.buildActivity(KicksDetailActivity.class, open).setup();
        KicksDetailActivity detail = controller.get();
        RecyclerView comments = detail.findViewById(R.id.commentrecyclerView);
        // Two top-level comments: Bob's at position 0, then Ann's.
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Match \"day\"", text(row(detail.findViewById(R.id.kickrecyclerView), 0), R.id.txtPostDescription));
        // Passing the kick sends its stored text, which the chat decodes once.
        tap(row(detail.findViewById(R.id.kickrecyclerView), 0).findViewById(R.id.imgOptions));
        tapText("Share Via Pass");
        Message passed = nextStarted(detail).getParcelableExtra("message");
        // Share Via Pass sends the stored encoded text, so one decode must give the original
        // quotes back.
        assertEquals("Match \"day\"", PublicFunctions.decode(passed.Msg));
        View bobs = row(comments, 0);
        assertEquals("What a game", text(bobs, R.id.txtPostDescription));
        // Ann does not own Bob's comment, so its delete control is hidden.
        assertEquals(View.GONE, bobs.findViewById(R.id.deleteComment).getVisibility());

        // Trophy and re-kick on Bob's comment.
        tap(bobs.findViewById(R.id.imgTrophy));
        // On KickComments, user_favourite and re_kick are strings, compared against "true".
        waitFor(() -> "true".equals(((KickComments) commentAt(comments, 0)).user_favourite));
        tap(row(comments, 0).findViewById(R.id.imgKicks));
        waitFor(() -> "true".equals(((KickComments) commentAt(comments, 0)).re_kick));

        // Its picture opens in the media viewer.
        tap(row(comments, 0).findViewById(R.id.commentImage));
        Intent viewer = nextStarted(detail);
        assertEquals(MediaViewer.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("allUrls").get(0).startsWith("http://127.0.0.1"));

        // A reply goes through the compose screen and shows on return.
        tap(row(comments, 0).findViewById(R.id.imgComments));
        Intent compose = nextStarted(detail);
        assertEquals(NewKickActivity.class.getName(), compose.getComponent().getClassName());
        // The detail is paused and stopped as if the user left it, so that restart and resume
        // later run its reload path.
        controller.pause().stop();
        NewKickActivity reply = start(NewKickActivity.class, compose);
        // The reply header names the parent comment's author, with a trailing space before the
        // typed text.
        assertEquals("Replying to @detbob ", text(reply.getWindow().getDecorView(), R.id.replyto));
        assertTrue(reply.findViewById(R.id.replyto).isShown());
        type(reply, R.id.edtKickComment, "Thanks Bob");
        tap(reply.findViewById(R.id.btnSend));
        waitFor(reply::isFinishing);
        controller.restart().resume();
        // The reply is listed right after its parent, giving Bob's comment, the reply, then Ann's
        // comment.
        waitFor(() -> comments.getAdapter().getItemCount() == 3);
        View mine = row(comments, 1);
        assertEquals("Thanks Bob", text(mine, R.id.child_txtPostDescription));

        // My own reply, then my own comment below it, can be deleted after confirming.
        tap(mine.findViewById(R.id.child_deleteComment));
        tapText("Delete");
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        tap(row(comments, 1).findViewById(R.id.deleteComment));
        tapText("Delete");
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        HashMap<String, Object> query = new HashMap<>();
        query.put("kick_id", kick.id);
        query.put("user_id", ann.userDetails.id);
        // The server must agree: one comment left, and it has no child comments.
        assertEquals(1, ApiFactory.get().getKickComments(query).blockingFirst().comments.size());
        assertEquals(0, ApiFactory.get().getKickComments(query).blockingFirst().comments.get(0).child_comments.size());
    }

    @Test
    public void aKickDeletedMeanwhileShowsTheErrorAndFreesTheScreen() {
        User ann = register("goneann", "secret1");
        postKick(ann, "Soon gone");
        UserKicks kick = kicksOf(ann).get(0);
        HashMap<String, Object> delete = new HashMap<>();
        delete.put("user_id", ann.userDetails.id);
        delete.put("kick_id", kick.id);
        // The kick is deleted on the server before the detail opens with its stale copy.
        ApiFactory.get().deleteKick(delete).blockingFirst();
        signIn(ann);
        KicksDetailActivity detail = start(KicksDetailActivity.class, new Intent().putExtra("net.pelvevel.isporty_data_d", kick));
        waitFor(() -> "Unknown kick".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast, the progress view must be hidden so the screen does not stay in
        // loading.
        assertEquals(View.GONE, detail.findViewById(R.id.progress_view).getVisibility());
    }

    private static Object commentAt(RecyclerView comments, int position) {
        try {
            // mData is looked up by name on the adapter's runtime class, so this only works for an
            // adapter class that declares that field itself.
            java.lang.reflect.Field data = comments.getAdapter().getClass().getDeclaredField("mData");
            data.setAccessible(true);
            return ((List<?>) data.get(comments.getAdapter())).get(position);
        } catch (ReflectiveOperationException e) {
            // Wraps reflection failures in an AssertionError so the test fails without callers
            // declaring checked exceptions.
            throw new AssertionError(e);
        }
    }

}
