/*
 * Robolectric tests drive the user-profile screen and the lists it opens, against data each test
 * seeds through AppTestCase helpers. Every test first registers users and sets bios, kicks and
 * watches, then signs one user in, and only after that starts an activity, so the screen loads the
 * seeded state. Profiles are opened through the profile helper, which passes the user id as an
 * extra and waits for the header to fill. Results are checked from header texts, tab counts,
 * toasts, the saved session user and the intents the screen starts.
 */
package net.pelvevel.isporty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import java.util.HashMap;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.transfers.TransfersActivity;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.userProfile.view.fans.FansActivity;
import net.pelvevel.isporty.userProfile.view.watch.WatchList;
import net.pelvevel.isporty.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends AppTestCase {

    /**
     * Starts the profile for the given user's id and blocks until the username header has text.
     * That text is the sign that the profile data has been bound, so assertions made earlier would
     * read empty views.
     */
    static UserProfileActivity profile(User of) {
        UserProfileActivity page = start(UserProfileActivity.class, new Intent().putExtra("net.pelvevel.isportyuser_id", of.userDetails.id));
        waitFor(() -> ((TextView) page.findViewById(R.id.txtUserName)).getText().length() > 0);
        return page;
    }

    /**
     * Reads a TextView's text inside a list row or other view. It fails with a cast error if the
     * id is not a TextView, and with a null error if the id is absent.
     */
    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Same read, looked up from an activity instead of a view.
     */
    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void headerShowsTheUserAndAPrivateProfileHidesItsTabs() {
        User ann = register("proann", "secret1");
        User bob = register("probob", "secret1");
        User carol = register("procarol", "secret1");
        accountInfo(bob, "Point guard", false);
        accountInfo(carol, "Secret", true);
        postKick(bob, "One");
        postKick(bob, "Two");
        watch(ann, bob);
        signIn(ann);

        UserProfileActivity page = profile(bob);
        assertEquals("2\nKICKS", text(page, R.id.total_kicks));
        assertEquals("1\nFANS", text(page, R.id.txtFans));
        assertEquals("Firstprobob Last\n@probob", text(page, R.id.txtUserName));
        assertEquals("Baseball\nSPORTS TYPE", text(page, R.id.sportType));
        assertEquals("Point guard", text(page, R.id.shortDesc));
        assertEquals("0\nWatching", text(page, R.id.txtWatch));
        TabLayout tabs = page.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Likes", tabs.getTabAt(3).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.blockTextView).getVisibility());

        UserProfileActivity hidden = profile(carol);
        assertEquals(View.VISIBLE, hidden.findViewById(R.id.blockTextView).getVisibility());
        assertEquals("This user has set profile to private", text(hidden, R.id.blockText));
        assertEquals(0, ((TabLayout) hidden.findViewById(R.id.tabs)).getTabCount());

        // My own profile refreshes my saved details.
        accountInfo(ann, "Fresh bio", false);
        UserProfileActivity mine = profile(ann);
        // The check waits on the session's stored user rather than on a view, because the refresh
        // is only visible there.
        waitFor(() -> "Fresh bio".equals(new SessionManager(mine).getCurrentLoggedInUser().userDetails.userBio));
    }

    @Test
    public void eyeButtonWatchesAndUnwatches() {
        User ann = register("eyeann", "secret1");
        User bob = register("eyebob", "secret1");
        signIn(ann);
        UserProfileActivity page = profile(bob);
        assertEquals("0\nFANS", text(page, R.id.txtFans));
        tap(page.findViewById(R.id.eyebtn));
        waitFor(() -> "1\nFANS".equals(text(page, R.id.txtFans)));
        assertEquals("You are now watching Firsteyebob", ShadowToast.getTextOfLatestToast());
        tap(page.findViewById(R.id.eyebtn));
        waitFor(() -> "0\nFANS".equals(text(page, R.id.txtFans)));
    }

    @Test
    public void cardsAndTheProfileMenu() {
        User ann = register("cardann", "secret1");
        User bob = register("cardbob", "secret1");
        signIn(ann);
        UserProfileActivity page = profile(bob);
        tap(page.findViewById(R.id.imgOptionsMenu));
        tapText("Red Card");
        waitFor(() -> page.findViewById(R.id.blockTextView).getVisibility() == View.VISIBLE);
        assertEquals("This user has been blocked", text(page, R.id.blockText));
        assertEquals("UNBLOCK", text(page, R.id.txtWatch));
        assertTrue(new SessionManager(page).getCurrentLoggedInUser().userDetails.blocked_users.contains(bob.userDetails.id));
        tap(page.findViewById(R.id.watchbtn));
        waitFor(() -> page.findViewById(R.id.blockTextView).getVisibility() == View.GONE);
        assertFalse(new SessionManager(page).getCurrentLoggedInUser().userDetails.blocked_users.contains(bob.userDetails.id));

        tap(page.findViewById(R.id.imgOptionsMenu));
        tapText("Yellow Card");
        waitFor(() -> "User has been shown the yellow card".equals(ShadowToast.getTextOfLatestToast()));
        tap(page.findViewById(R.id.imgOptionsMenu));
        tapText("Remove Yellow Card");
        waitFor(() -> "Yellow card has been withdrawn".equals(ShadowToast.getTextOfLatestToast()));

        // Each menu entry is paired with the activity class its intent must name, and the menu is
        // opened afresh before every entry.
        String[][] menu = {{"News", NewsActivity.class.getName()}, {"Transfer", TransfersActivity.class.getName()},
                {"Setting", SettingsActivity.class.getName()}, {"Logout", SignInActivity.class.getName()}};
        for (String[] item : menu) {
            tap(page.findViewById(R.id.imgOptionsMenu));
            tapText(item[0]);
            assertEquals(item[1], nextStarted(page).getComponent().getClassName());
        }
        tap(page.findViewById(R.id.imgOptionsMenu));
        tapText("Contact Us");
        // Contact Us starts a mail intent, so its data URI is compared instead of a component.
        assertEquals("mailto:contact@app.example", String.valueOf(nextStarted(page).getData()));
    }

    @Test
    public void fansListWatchesBackAndOpensProfiles() {
        User ann = register("fanann", "secret1");
        User bob = register("fanbob", "secret1");
        watch(bob, ann);
        signIn(ann);
        UserProfileActivity page = profile(ann);
        tap(page.findViewById(R.id.txtFans));
        Intent fans = nextStarted(page);
        assertEquals(FansActivity.class.getName(), fans.getComponent().getClassName());
        FansActivity list = start(FansActivity.class, fans);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getAdapter().getItemCount());
        View row = row(rows, 0);
        assertEquals("Firstfanbob Last", text(row, R.id.txtUserName));
        tap(row.findViewById(R.id.watchbtn));
        waitFor(() -> "You are now watching Firstfanbob".equals(ShadowToast.getTextOfLatestToast()));
        tap(row.findViewById(R.id.imgPostThumb));
        assertEquals(bob.userDetails.id, nextStarted(list).getStringExtra("net.pelvevel.isportyuser_id"));
    }

    @Test
    public void watchListShowsWhomTheProfileWatches() {
        User ann = register("wlann", "secret1");
        User bob = register("wlbob", "secret1");
        watch(ann, bob);
        signIn(ann);
        UserProfileActivity page = profile(ann);
        assertEquals("1\nWatch", text(page, R.id.txtWatch));
        tap(page.findViewById(R.id.watchbtn));
        Intent watching = nextStarted(page);
        assertEquals(WatchList.class.getName(), watching.getComponent().getClassName());
        WatchList list = start(WatchList.class, watching);
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        View row = row(rows, 0);
        assertEquals("Firstwlbob Last", text(row, R.id.txtUserName));
        assertEquals(View.VISIBLE, row.findViewById(R.id.watchingbtn).getVisibility());
        tap(row.findViewById(R.id.watchingbtn));
        waitFor(() -> "You stopped watching Firstwlbob".equals(ShadowToast.getTextOfLatestToast()));
    }
}
