/*
 * One Robolectric test for the transfers screen, which lists pending watch requests and team
 * invitations for the signed-in user. The setup makes ann private, has bob and carol watch her,
 * and has bob create a team naming her as a member, all through the API before sign-in. After the
 * rows are answered on screen, the result is read back through the API rather than from the views.
 */
package net.pelvevel.isporty.transfers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.AllUsersResponse;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.profile.ProfileTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransfersTest extends AppTestCase {

    @Test
    public void watchAndTeamRequestsAreAcceptedOrDeclinedAndLeave() {
        User ann = register("trann", "secret1");
        User bob = register("trbob", "secret1");
        User carol = register("trcarol", "secret1");
        accountInfo(ann, "Private person", true);
        watch(bob, ann);
        watch(carol, ann);
        HashMap<String, Object> team = new HashMap<>();
        team.put("user_id", bob.userDetails.id);
        team.put("team_name", " ");
        java.util.List<HashMap<String, Object>> members = new java.util.ArrayList<>();
        HashMap<String, Object> member = new HashMap<>();
        member.put("member_id", ann.userDetails.id);
        members.add(member);
        team.put("team_members", members);
        ApiFactory.get().addUserTeam(team).blockingFirst();

        signIn(ann);
        TransfersActivity transfers = start(TransfersActivity.class);
        RecyclerView watch = transfers.findViewById(R.id.recyclerViewWatch);
        RecyclerView teams = transfers.findViewById(R.id.recyclerViewTeam);
        waitFor(() -> watch.getAdapter().getItemCount() == 2 && teams.getAdapter().getItemCount() == 1);
        assertEquals("Firsttrbob Last", ((TextView) row(watch, 0).findViewById(R.id.txtUserName)).getText().toString());

        // Both rows are answered before the first reply arrives.
        View accept = row(watch, 0).findViewById(R.id.imgAccept);
        View decline = row(watch, 1).findViewById(R.id.imgDecline);
        // performClick returns true only when a click listener ran, so this assertion also proves
        // both rows have handlers. Because of &&, the decline click happens only if the accept
        // click returned true.
        assertTrue(accept.performClick() && decline.performClick());
        waitFor(() -> watch.getAdapter().getItemCount() == 0);
        tap(row(teams, 0).findViewById(R.id.imgAccept));
        waitFor(() -> teams.getAdapter().getItemCount() == 0);

        // Reads the result back: ann's followers must hold bob, whom she accepted, and not carol,
        // whom she declined. The first team returned for her must list one member after she
        // accepted.
        HashMap<String, Object> ask = new HashMap<>();
        ask.put("user_id", ann.userDetails.id);
        AllUsersResponse users = ApiFactory.get().getAllUsers(ask).blockingFirst();
        for (UserDetail user : users.allUsers) {
            if (user.id.equals(ann.userDetails.id)) {
                assertTrue(user.followers.contains(bob.userDetails.id));
                assertTrue(!user.followers.contains(carol.userDetails.id));
            }
        }
        assertEquals(1, ApiFactory.get().getUserTeams(ask).blockingFirst().userTeams.get(0).allmembers.size());
    }
}
