/*
 * Tests the Kicks feed on the home screen under Robolectric, against the backend the AppTestCase
 * helpers talk to. Each test registers users, links them with watch, posts kicks, signs one user
 * in and starts FieldActivity. It then reads the list in the first fragment through feed, and
 * reads the UserKicks behind a row through kickAt. Loading is asynchronous, so every check first
 * waits on adapter counts or row text. The feed lists the newest kick first, so row positions
 * shift after each post or removal, and the tests index rows with that in mind. Each test uses its
 * own username prefix so that registrations do not collide.
 */
package net.pelvevel.isporty.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonObject;

import java.lang.reflect.Field;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.subfeature_kicks_detail.view.KicksDetailActivity;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.ChatUserView;
import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.report.view.ReportIssueActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends AppTestCase {

    /**
     * Takes the fragment at index 0 of the support fragment manager as the Kicks page; requireView
     * throws if that fragment's view is not created yet.
     */
    private static RecyclerView feed(FieldActivity home) {
        return home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.recycler_view);
    }

    /**
     * A missing id gives null here and fails with a NullPointerException rather than an assertion
     * message.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ann's feed: she watches Bob, who posted two kicks before her own one. */
    private static FieldActivity feedOfThree(String prefix) {
        User ann = register(prefix + "ann", "secret1");
        User bob = register(prefix + "bob", "secret1");
        watch(ann, bob);
        // Posting order is Bob one, Bob two, Ann own, so the newest-first feed holds Ann own at
        // position 0, Bob two at 1 and Bob one at 2.
        postKick(bob, "Bob one");
        postKick(bob, "Bob two");
        postKick(ann, "Ann own");
        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        // Waits for all three rows before returning, so callers can index positions 0 to 2
        // straight away.
        waitFor(() -> feed(home).getAdapter().getItemCount() == 3);
        return home;
    }

    private static UserKicks kickAt(RecyclerView list, int position) {
        // The tests treat the row's tag as the UserKicks the adapter bound to it; any other tag
        // makes this cast fail.
        return (UserKicks) row(list, position).getTag();
    }

    @Test
    public void feedShowsMineAndWatchedKicksNewestFirstAndRefreshes() throws Exception {
        User ann = register("feedann", "secret1");
        User bob = register("feedbob", "secret1");
        User carol = register("feedcarol", "secret1");
        watch(ann, bob);
        postKick(bob, "Go #Lakers with @feedann on www.example.com");
        // Carol is not watched by Ann, so her kick must stay out of Ann's feed.
        postKick(carol, "Nobody watches me");
        postKick(ann, "My own kick");

        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        RecyclerView list = feed(home);
        // Two items: Ann's own kick and Bob's, since Carol's is excluded.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Ann posted last, so her kick is first.
        assertEquals("My own kick", text(row(list, 0), R.id.txtPostDescription));
        View bobs = row(list, 1);
        assertEquals("Firstfeedbob Last", text(bobs, R.id.txtUserName));
        assertEquals("@feedbob", text(bobs, R.id.txtUserId));
        assertEquals("Just now", text(bobs, R.id.txtPostTime));
        // The description only becomes Spanned once its links are applied, which can come after
        // the row is first bound, hence the wait.
        waitFor(() -> ((TextView) row(list, 1).findViewById(R.id.txtPostDescription)).getText() instanceof Spanned);
        Spanned description = (Spanned) ((TextView) row(list, 1).findViewById(R.id.txtPostDescription)).getText();
        StringBuilder links = new StringBuilder();
        // Joins the text under every ClickableSpan, each followed by a space. Only the hashtag,
        // the mention and the web address get spans; plain words get none.
        for (ClickableSpan span : description.getSpans(0, description.length(), ClickableSpan.class)) {
            links.append(description.subSequence(description.getSpanStart(span), description.getSpanEnd(span))).append(' ');
        }
        assertEquals("#Lakers @feedann www.example.com ", links.toString());

        postKick(bob, "Second from bob");
        SwipeRefreshLayout swipe = home.getSupportFragmentManager().getFragments().get(0).requireView().findViewById(R.id.progressView);
        // mListener is a private field of SwipeRefreshLayout. Calling the listener it holds runs
        // the same refresh a pull gesture would, without simulating the touch.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // After the refresh, Bob's newest kick takes position 0 and the count goes from 2 to 3.
        assertEquals("Second from bob", text(row(list, 0), R.id.txtPostDescription));

        postKick(ann, "Posted from the compose screen");
        // Posting Boolean true on the default EventBus makes the feed reload. The count goes from
        // 3 to 4, and Ann's latest kick leads.
        EventBus.getDefault().post(true);
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Posted from the compose screen", text(row(list, 0), R.id.txtPostDescription));
    }

    @Test
    public void rowActionsTrophyReKickDeleteCardsReportAndShare() throws Exception {
        // Rows start as 0 Ann own, 1 Bob two, 2 Bob one.
        FieldActivity home = feedOfThree("act");
        RecyclerView list = feed(home);

        // Trophy on and off.
        tap(row(list, 1).findViewById(R.id.imgTrophy));
        // user_favourite on the bound UserKicks only flips after the server answers, so the check
        // waits.
        waitFor(() -> kickAt(list, 1).user_favourite);
        tap(row(list, 1).findViewById(R.id.imgTrophy));
        waitFor(() -> !kickAt(list, 1).user_favourite);

        // Re-kick and undo, with the count.
        tap(row(list, 1).findViewById(R.id.imgKicks));
        // The re-kick count on Bob two goes from 0 to 1 and back to 0 on the second tap.
        waitFor(() -> "1".equals(text(row(list, 1), R.id.txtKicks)));
        assertEquals("Kick has been re-kicked successfully!", ShadowToast.getTextOfLatestToast());
        tap(row(list, 1).findViewById(R.id.imgKicks));
        waitFor(() -> "0".equals(text(row(list, 1), R.id.txtKicks)));

        // Share Via and Share Via Pass.
        tap(row(list, 1).findViewById(R.id.imgOptions));
        // tapText picks a menu entry or dialog button by its label.
        tapText("Share Via");
        Intent chooser = nextStarted(home);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Shared text is the app heading, a blank line, the poster's display name, a blank line,
        // then the kick text.
        assertEquals("Share From iSporty\n\nFirstactbob Last\n\nBob two", share.getStringExtra(Intent.EXTRA_TEXT));
        tap(row(list, 1).findViewById(R.id.imgOptions));
        tapText("Share Via Pass");
        Intent pass = nextStarted(home);
        assertEquals(ChatUserView.class.getName(), pass.getComponent().getClassName());
        assertTrue(pass.getBooleanExtra("send", false));

        // Another's kick: report, yellow card, red card.
        tap(row(list, 1).findViewById(R.id.imgOptions));
        tapText("Report");
        Intent report = nextStarted(home);
        assertEquals(ReportIssueActivity.class.getName(), report.getComponent().getClassName());
        tap(row(list, 1).findViewById(R.id.imgOptions));
        tapText("Yellow Card");
        tapText("Mute");
        // A yellow card mutes the user but leaves all three kicks listed.
        waitFor(() -> "User has been shown the yellow card".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());
        tap(row(list, 1).findViewById(R.id.imgOptions));
        tapText("Red Card");
        tapText("Block");
        // The red card drops only the kick it was raised on: the count goes from 3 to 2, and Bob
        // one moves up to position 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("Bob one", text(row(list, 1), R.id.txtPostDescription));

        // Own kick: Delete after confirming.
        tap(row(list, 0).findViewById(R.id.imgOptions));
        tapText("Delete");
        tapText("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Kick has been deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rowsBelowAKickDeletedInItsDetailActOnTheirOwnKicks() {
        FieldActivity home = feedOfThree("del");
        RecyclerView list = feed(home);

        // Opens the detail of Ann own; the started intent is captured and the detail activity is
        // then started from it by hand.
        tap(row(list, 0));
        Intent open = nextStarted(home);
        KicksDetailActivity detail = start(KicksDetailActivity.class, open);
        tap(row(detail.findViewById(R.id.kickrecyclerView), 0).findViewById(R.id.imgOptions));
        tapText("Delete");
        tapText("Delete");
        waitFor(detail::isFinishing);
        // Hands the finished detail's result code and intent back to home, as if the detail had
        // returned normally.
        shadowOf(home).receiveResult(open, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // Home drops Ann's deleted kick, leaving Bob two at 0 and Bob one at 1.
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        // Row 1 is now Bob one. Blocking it must remove Bob one, not the kick that sat at position
        // 1 before the deletion, so Bob two must be the one left.
        tap(row(list, 1).findViewById(R.id.imgOptions));
        tapText("Red Card");
        tapText("Block");
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("Bob two", text(row(list, 0), R.id.txtPostDescription));
    }
}
