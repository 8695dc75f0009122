/*
 * Exercises the news feed and its detail page against the test backend, and each test waits for
 * exactly two news items. The first test kicks and trophies an item in the feed, then undoes the
 * kick on the detail page and checks that the feed takes the change back from the activity result.
 * The second posts a comment and a reply through the compose screen, opens a profile, and deletes
 * both. The third opens a detail page for an id the backend does not know and checks the error
 * handling.
 */
package net.pelvevel.isporty.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.NewsKick;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.news.subfeature_news_detail.view.NewsDetailActivity;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.news.view.NewsViewAdapter;
import net.pelvevel.isporty.newkick.NewKickActivity;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsTest extends AppTestCase {

    /**
     * Reads the text of the TextView with this id under the given root. It fails with a cast or
     * null error if the id is something else or is absent.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void newsListShowsItemsTrophiesReKicksAndTakesBackDetailChanges() {
        User ann = register("newsann", "secret1");
        signIn(ann);
        NewsActivity news = start(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        // The list fills asynchronously, and rows can be read only once both items have arrived.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("Derby ends level", text(first, R.id.txtPostHeading));
        assertTrue(text(first, R.id.txtPostDescription).startsWith("The city derby finished 2-2"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.oneImage).getVisibility());
        // The kick count starts at 0. The tap in the feed makes it 1, and the tap on the detail
        // page brings it back to 0.
        assertEquals("0", text(first, R.id.txtKicks));

        tap(first.findViewById(R.id.imgKicks));
        // The row is fetched again inside the wait, because a rebind may replace the view that was
        // read earlier.
        waitFor(() -> "1".equals(text(row(list, 0), R.id.txtKicks)));
        tap(row(list, 0).findViewById(R.id.imgTrophy));
        // The trophy state is read from the adapter's model, where it is held as the string
        // "true".
        waitFor(() -> ((NewsViewAdapter) list.getAdapter()).mData.get(0).userFavourite.equals("true"));

        tap(row(list, 0));
        Intent detail = nextStarted(news);
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity page = start(NewsDetailActivity.class, detail);
        // The detail page shows the opened item as its first kick row.
        View item = row(page.findViewById(R.id.kickrecyclerView), 0);
        tap(item.findViewById(R.id.imgKicks));
        waitFor(() -> "0".equals(text(row(page.findViewById(R.id.kickrecyclerView), 0), R.id.txtKicks)));
        // The back press sets the page's result. Handing that result to the feed must set the row
        // to 0 without a reload.
        page.onBackPressed();
        shadowOf(news).receiveResult(detail, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("0", text(row(list, 0), R.id.txtKicks));
    }


    @Test
    public void newsDetailCommentsRepliesDeletesAndOpensProfiles() {
        User ann = register("ndann", "secret1");
        signIn(ann);
        NewsActivity news = start(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(row(list, 1));
        Intent open = nextStarted(news);
        // A controller is kept so the page can be paused, stopped, restarted and resumed, which
        // makes it load its comments again after compose returns.
        ActivityController<NewsDetailActivity> controller = Robolectric.buildActivity(NewsDetailActivity.class, open).setup();
        NewsDetailActivity page = controller.get();
        RecyclerView comments = page.findViewById(R.id.commentrecyclerView);
        // The second item starts without comments, so the empty view shows.
        waitFor(() -> page.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);

        // A new comment through the compose screen.
        tap(page.findViewById(R.id.fabNewKick));
        compose(page, "Good news");
        controller.pause().stop().restart().resume();
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        assertEquals("Good news", text(row(comments, 0), R.id.txtPostDescription));

        // A reply to it.
        tap(row(comments, 0).findViewById(R.id.imgComments));
        compose(page, "Agreed");
        controller.pause().stop().restart().resume();
        waitFor(() -> comments.getAdapter().getItemCount() == 2);
        assertEquals("Agreed", text(row(comments, 1), R.id.child_txtPostDescription));

        // The picture opens the profile; own reply and comment can be deleted.
        tap(row(comments, 0).findViewById(R.id.imgPostThumb));
        Intent profile = nextStarted(page);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The reply goes first, leaving one row, and then its parent goes. Each delete is
        // confirmed through the dialog's Delete button.
        tap(row(comments, 1).findViewById(R.id.child_deleteComment));
        tapText("Delete");
        waitFor(() -> comments.getAdapter().getItemCount() == 1);
        tap(row(comments, 0).findViewById(R.id.deleteComment));
        tapText("Delete");
        waitFor(() -> comments.getAdapter().getItemCount() == 0);
    }

    @Test
    public void newsThatIsGoneShowsTheErrorAndFreesTheScreen() {
        signIn(register("gonenews", "secret1"));
        NewsActivity news = start(NewsActivity.class);
        RecyclerView list = news.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        tap(row(list, 0));
        Intent open = nextStarted(news);
        // The detail intent carries the item as a parcelable. Replacing its id with 99, which the
        // backend has no item for, makes the load fail.
        NewsKick gone = open.getParcelableExtra("net.pelvevel.isporty_data_d");
        gone.id = 99;
        NewsDetailActivity page = start(NewsDetailActivity.class, open.putExtra("net.pelvevel.isporty_data_d", gone));
        waitFor(() -> "Unknown news".equals(ShadowToast.getTextOfLatestToast()));
        // After the error the progress view must be hidden rather than left showing.
        assertEquals(View.GONE, page.findViewById(R.id.progress_view).getVisibility());
    }

    /**
     * Asserts that the page started the compose screen, then types the text, sends it and waits
     * for compose to finish. The caller refreshes the page itself.
     */
    private static void compose(Activity page, String text) {
        Intent write = nextStarted(page);
        assertEquals(NewKickActivity.class.getName(), write.getComponent().getClassName());
        NewKickActivity compose = start(NewKickActivity.class, write);
        type(compose, R.id.edtKickComment, text);
        tap(compose.findViewById(R.id.btnSend));
        waitFor(compose::isFinishing);
    }
}
