/*
 * Covers the four tabs of the profile screen: own kicks with paging, refresh and deletion, liked
 * kicks, media counts and the viewer, and teams with their members. Data is seeded directly
 * through the API client with blockingFirst before the screen opens, so each tab finds it on its
 * first load. ProfileTest.profile opens the profile screen and ProfileTest.text reads a label. Two
 * checks bind one view holder to two positions in turn, to show that a reused row drops what its
 * previous item set.
 */
package net.pelvevel.isporty.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.AppTestCase;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.mediaviewer.MediaViewer;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.networking.ApiFactory;
import net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view.ProfileKicksFragment;
import net.pelvevel.isporty.userProfile.subfeature_likes.view.LikesFragment;
import net.pelvevel.isporty.userProfile.subfeature_media.view.MediaFragment;
import net.pelvevel.isporty.userProfile.subfeature_team.view.TeamFragment;
import net.pelvevel.isporty.userProfile.subfeature_team.view.addteam.AddTeamActivit;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProfileTabsTest extends AppTestCase {

    /**
     * Returns the root view of the first attached fragment of the given class. requireView throws
     * if that fragment has no view yet, and a missing fragment fails the test with the class name.
     */
    private static View tab(UserProfileActivity page, Class<? extends Fragment> type) {
        for (Fragment f : page.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return f.requireView();
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void kicksTabPagesOnScrollAndDeletesOwnKick() {
        User ann = register("tabann", "secret1");
        // Twelve kicks, two more than the first page of 10 holds.
        for (int i = 1; i <= 12; i++) postKick(ann, "Kick " + i);
        signIn(ann);
        UserProfileActivity page = ProfileTest.profile(ann);
        RecyclerView list = tab(page, ProfileKicksFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // The first page comes newest first, so "Kick 12" leads.
        assertEquals("Kick 12", ProfileTest.text(row(list, 0), R.id.txtPostDescription));
        // Scrolling far past the end requests the next page, which brings the last two kicks.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);
        // The page after the last is empty; after a refresh, scrolling pages again.
        View bottom = tab(page, ProfileKicksFragment.class).findViewById(R.id.kick_bottom_loading_view);
        // Reading a row first makes sure the list is laid out before the scroll.
        row(list, 0);
        list.scrollBy(0, 100000);
        // A scroll past the last kick still asks for one more page. The bottom loader shows, then
        // hides when that page comes back empty.
        assertEquals(View.VISIBLE, bottom.getVisibility());
        waitFor(() -> bottom.getVisibility() == View.GONE);
        // Posting true on the default event bus reloads the tab from its first page, which is back
        // to 10. The next scroll must page again, so reaching the end earlier must not stop
        // paging.
        org.greenrobot.eventbus.EventBus.getDefault().post(true);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        row(list, 0);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 12);

        tap(row(list, 0).findViewById(R.id.imgOptions));
        // The first Delete is the options-menu entry and the second confirms it. The next-newest
        // kick then moves to the top.
        tapText("Delete");
        tapText("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("Kick 11", ProfileTest.text(row(list, 0), R.id.txtPostDescription));
    }

    @Test
    public void likesTabListsFavouritesAndDropsAnUnfavouritedOne() {
        User ann = register("likeann", "secret1");
        User bob = register("likebob", "secret1");
        postKick(bob, "Liked one");
        postKick(bob, "Liked two");
        postKick(bob, "Liked three");
        postKick(ann, "Mine");
        postKick(bob, "Liked four");
        List<UserKicks> kicks = new ArrayList<>(kicksOf(bob));
        kicks.addAll(kicksOf(ann));
        // The signed-in user gives a trophy to all five kicks, including their own, so the likes
        // tab lists five.
        for (UserKicks kick : kicks) {
            HashMap<String, Object> trophy = new HashMap<>();
            trophy.put("user_id", ann.userDetails.id);
            trophy.put("kick_id", kick.id);
            ApiFactory.get().addFavouriteKick(trophy).blockingFirst();
        }
        signIn(ann);
        UserProfileActivity page = ProfileTest.profile(ann);
        RecyclerView list = tab(page, LikesFragment.class).findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        // Removing the trophy on the first row drops that kick from the list.
        tap(row(list, 0).findViewById(R.id.imgTrophy));
        waitFor(() -> list.getAdapter().getItemCount() == 4);

        // Menus and dialogs act on their row's kick, also when an earlier row leaves meanwhile.
        View trophy = row(list, 0).findViewById(R.id.imgTrophy), options = row(list, 2).findViewById(R.id.imgOptions);
        // Both clicks happen before any reply arrives. When the trophy removal takes row 0 away,
        // the menu opened from row 2 must still act on that row's kick, not on the one that shifts
        // into its place.
        assertTrue(trophy.performClick() && options.performClick());
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        tapText("Delete");
        tapText("Delete");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // The kick left at position 1 shows that the menu deleted the kick it was opened for.
        assertEquals("Liked four", ProfileTest.text(row(list, 1), R.id.txtPostDescription));
        View trophy2 = row(list, 0).findViewById(R.id.imgTrophy), options2 = row(list, 1).findViewById(R.id.imgOptions);
        assertTrue(trophy2.performClick() && options2.performClick());
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Reporting and then blocking through the menu removes the last remaining row.
        tapText("Red Card");
        tapText("Block");
        waitFor(() -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void mediaTabShowsPhotosAndOpensTheViewer() {
        User bob = register("medbob", "secret1");
        HashMap<String, RequestBody> fields = new HashMap<>();
        fields.put("user_id", RequestBody.create(MultipartBody.FORM, bob.userDetails.id));
        fields.put("description", RequestBody.create(MultipartBody.FORM, "Pictures"));
        List<MultipartBody.Part> files = new ArrayList<>();
        // The first kick carries 23 one-byte images under the multipart field kick_images[].
        for (int i = 0; i < 23; i++) files.add(MultipartBody.Part.createFormData("kick_images[]", "more" + i + ".jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{4})));
        ApiFactory.get().addKick(files, fields).blockingFirst();
        files.clear();
        files.add(MultipartBody.Part.createFormData("kick_images[]", "goal.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1})));
        files.add(MultipartBody.Part.createFormData("kick_images[]", "save.jpg", RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{2})));
        files.add(MultipartBody.Part.createFormData("kick_images[]", "run.mp4", RequestBody.create(MediaType.parse("video/mp4"), new byte[]{3})));
        // The second kick adds two images and a video, making 25 photos and 1 video in total.
        ApiFactory.get().addKick(files, fields).blockingFirst();
        signIn(bob);
        UserProfileActivity page = ProfileTest.profile(bob);
        View media = tab(page, MediaFragment.class);
        waitFor(() -> "25".equals(ProfileTest.text(media, R.id.tvImgSize)));
        assertEquals("1", ProfileTest.text(media, R.id.tvVideoSize));
        tap(media.findViewById(R.id.photos));
        RecyclerView photos = media.findViewById(R.id.recyclerViewPhotos);
        assertEquals(25, photos.getAdapter().getItemCount());
        // The newer kick's pictures come first, so the second photo is save.jpg. The viewer gets
        // index 1 and the full URL list.
        tap(row(photos, 1).findViewById(R.id.imgMediaImage));
        Intent viewer = nextStarted(page);
        assertEquals(MediaViewer.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("current", -1));
        assertTrue(viewer.getStringArrayListExtra("allUrls").get(1).contains("save.jpg"));

        // In the combined list the last row holds one photo; a holder recycled from a full row
        // leaves its other places empty.
        RecyclerView.Adapter all = ((RecyclerView) media.findViewById(R.id.recyclerViewAll)).getAdapter();
        // A holder of the list's row type is created outside the RecyclerView, so the test
        // controls which positions it is bound to.
        RecyclerView.ViewHolder holder = all.createViewHolder(media.findViewById(R.id.recyclerViewAll), all.getItemViewType(1));
        all.bindViewHolder(holder, 1);
        // Rebinding the holder filled for position 1 to position 9 must clear the click listener
        // on the second slot.
        all.bindViewHolder(holder, 9);
        assertTrue(holder.itemView.findViewById(R.id.imgMediaImage_0).hasOnClickListeners());
        assertTrue(!holder.itemView.findViewById(R.id.imgMediaImage_1).hasOnClickListeners());
    }

    @Test
    public void teamsTabAddsATeamWhoseMembersShowOnceTheyJoin() {
        // The first user owns the teams, the second joins the first team, and the third is put in
        // a second team but never joins.
        User ann = register("teamann", "secret1");
        User bob = register("teambob", "secret1");
        User carol = register("teamcarol", "secret1");
        signIn(ann);
        UserProfileActivity page = ProfileTest.profile(ann);
        View teams = tab(page, TeamFragment.class);
        tap(teams.findViewById(R.id.addTeamImg));
        Intent add = nextStarted(page);
        assertEquals(AddTeamActivit.class.getName(), add.getComponent().getClassName());
        AddTeamActivit picker = start(AddTeamActivit.class, add);
        ((SearchView) picker.findViewById(R.id.searchtext)).setQuery("teambob", false);
        RecyclerView users = picker.findViewById(R.id.recyclerView);
        waitFor(() -> users.getAdapter().getItemCount() == 1);
        tap(row(users, 0));
        tap(picker.findViewById(R.id.addTeamBtn));
        waitFor(picker::isFinishing);
        assertEquals("Team has been created", ShadowToast.getTextOfLatestToast());
        RecyclerView list = teams.findViewById(R.id.recyclerView);
        // The new team appears once the picker finishes.
        waitFor(() -> list.getAdapter().getItemCount() == 1);

        HashMap<String, Object> join = new HashMap<>();
        join.put("user_id", bob.userDetails.id);
        join.put("following_team_status", 1);
        join.put("team_id", "1");
        // The second user accepts the membership of team "1" through the API.
        ApiFactory.get().followUserTeamAction(join).blockingFirst();
        HashMap<String, Object> team = new HashMap<>();
        team.put("user_id", ann.userDetails.id);
        team.put("team_name", " ");
        HashMap<String, Object> member = new HashMap<>();
        member.put("member_id", carol.userDetails.id);
        team.put("team_members", java.util.Collections.singletonList(member));
        // A second team is created with a blank name and one member who has not joined.
        ApiFactory.get().addUserTeam(team).blockingFirst();
        // The refresh event reloads the teams. The first card's member grid then lists only the
        // member who joined.
        org.greenrobot.eventbus.EventBus.getDefault().post(true);
        waitFor(() -> {
            RecyclerView members = row(list, 0).findViewById(R.id.gridView);
            return members.getAdapter() != null && members.getAdapter().getItemCount() == 1;
        });
        RecyclerView members = row(list, 0).findViewById(R.id.gridView);
        assertEquals("Firstteambob", ProfileTest.text(row(members, 0), R.id.txtUserName));
        // The owner sees the remove control on each member of their own team.
        assertEquals(View.VISIBLE, row(members, 0).findViewById(R.id.removeMember).getVisibility());
        // The toggle switches the cards to the carousel layout.
        tap(teams.findViewById(R.id.toggleStack));
        waitFor(() -> row(list, 0).findViewById(R.id.carsoulView) != null);
        // A card of Bob's team, reused for the team that nobody has joined yet, shows no members.
        RecyclerView.ViewHolder card = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(card, 0);
        // Rebinding the same holder to the second team must clear the adapter left from the first
        // team, leaving it null.
        list.getAdapter().bindViewHolder(card, 1);
        assertEquals(null, ((RecyclerView) card.itemView.findViewById(R.id.carsoulView)).getAdapter());
    }
}
