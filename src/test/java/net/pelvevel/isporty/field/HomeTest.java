/*
 * Tests FieldActivity's frame: its three tabs, the user's presence status in Firestore, where each
 * options-menu entry leads, logout, and the Notifications tab. menuOpens drives the menu and
 * reports the intent it starts, so each destination check is a single string comparison. For the
 * Notifications tab, another user acts on Ann's kick through ApiFactory before Ann signs in. The
 * second fragment's list is then checked, refreshed and checked again, and a user with no activity
 * must see the empty view.
 */
package net.pelvevel.isporty.field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import java.lang.reflect.Field;
import java.util.HashMap;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.field.view.FieldActivity;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.search.SearchActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.sporty.Sporty;
import net.pelvevel.isporty.transfers.TransfersActivity;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.utils.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppTestCase {

    private static String menuOpens(FieldActivity home, String item) {
        tap(home.findViewById(R.id.imgOptionsMenu));
        tapText(item);
        Intent next = nextStarted(home);
        // Reports the target class name, or for an intent with no component, its action, a space
        // and its data URI, which is how the mail intent is compared.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction() + " " + next.getData();
    }

    @Test
    public void homeShowsTheTabsAndItsMenuLeadsEverywhere() throws Exception {
        User ann = register("homeann", "secret1");
        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Kicks", tabs.getTabAt(0).getText().toString());
        assertEquals("Notifications", tabs.getTabAt(1).getText().toString());
        assertEquals("Pass", tabs.getTabAt(2).getText().toString());
        // Presence lives in the "User" Firestore collection under the user's id; starting home
        // must set status to "Online".
        waitFor(() -> "Online".equals(FirebaseFirestore.getInstance().collection("User").document(ann.userDetails.id).get().getResult().get("status")));

        tap(home.findViewById(R.id.imgSearch));
        assertEquals(SearchActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), menuOpens(home, "Settings"));
        assertEquals(NewsActivity.class.getName(), menuOpens(home, "News"));
        assertEquals(TransfersActivity.class.getName(), menuOpens(home, "Transfer"));
        assertEquals(Sporty.class.getName(), menuOpens(home, "Sporty"));
        tap(home.findViewById(R.id.imgOptionsMenu));
        tapText("Profile");
        Intent profile = nextStarted(home);
        assertEquals(UserProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the signed-in user's id under this extra key.
        assertEquals(ann.userDetails.id, profile.getStringExtra("net.pelvevel.isportyuser_id"));
        assertEquals(Intent.ACTION_SENDTO + " mailto:support@mail.example", menuOpens(home, "Contact us"));

        // Logout must start the sign-in screen, finish home, clear the session and set the
        // Firestore status to "Offline".
        assertEquals(SignInActivity.class.getName(), menuOpens(home, "Logout"));
        assertTrue(home.isFinishing());
        SessionManager session = new SessionManager(home);
        assertFalse(session.isUserSignedIn());
        assertNull(session.getCurrentLoggedInUser());
        waitFor(() -> "Offline".equals(FirebaseFirestore.getInstance().collection("User").document(ann.userDetails.id).get().getResult().get("status")));
    }

    @Test
    public void notificationsTabListsWhatOthersDidAndRefreshes() throws Exception {
        User ann = register("notann", "secret1");
        User bob = register("notbob", "secret1");
        User carol = register("notcarol", "secret1");
        postKick(ann, "First kick");
        // Ann has posted one kick, so index 0 is that kick.
        String kickId = kicksOf(ann).get(0).id;
        HashMap<String, Object> trophy = params("user_id", bob.userDetails.id);
        trophy.put("kick_id", kickId);
        // blockingFirst waits for the call's first result, so the trophy exists before Ann's
        // screen loads.
        ApiFactory.get().addFavouriteKick(trophy).blockingFirst();

        signIn(ann);
        FieldActivity home = start(FieldActivity.class);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        View page = home.getSupportFragmentManager().getFragments().get(1).requireView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        View row = row(list, 0);
        assertEquals("New trophy", ((TextView) row.findViewById(R.id.notification_title)).getText().toString());
        // The body names the user who gave the trophy, using his display name.
        assertEquals("Firstnotbob Last gave your kick a trophy", ((TextView) row.findViewById(R.id.notification_body)).getText().toString());

        HashMap<String, Object> comment = params("user_id", bob.userDetails.id);
        comment.put("kick_id", kickId);
        comment.put("comment", "Nice");
        comment.put("parent", "0");
        // Bob's comment becomes a second notification, which only shows after the refresh below.
        ApiFactory.get().addKickCommentChild(comment).blockingFirst();
        SwipeRefreshLayout swipe = page.findViewById(R.id.progressView);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        signIn(carol);
        FieldActivity empty = start(FieldActivity.class);
        View emptyPage = empty.getSupportFragmentManager().getFragments().get(1).requireView();
        // Carol has no one acting on her kicks, so her Notifications page must end up showing its
        // empty view.
        waitFor(() -> emptyPage.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Builds a one-entry map; callers add the remaining request keys.
     */
    private static HashMap<String, Object> params(String key, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
