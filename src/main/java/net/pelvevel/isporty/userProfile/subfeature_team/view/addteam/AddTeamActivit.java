/*
 * Lets the signed-in user pick members from a list of users passed in by the launching intent and
 * submit them as a new team. The full list is kept in allusers and handed to UserTeamAdapter,
 * which also holds the selection. The search bar replaces the adapter's rows with a filtered view
 * of allusers while the selection stays in the adapter. The add button sends the selection through
 * the NetworkFragment found in the layout, and on success posts true on the EventBus and closes; a
 * popup menu opens other screens or logs out.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view.addteam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.firestore.FirebaseFirestore;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.news.view.NewsActivity;
import net.pelvevel.isporty.onboarding.sign_in.SignInActivity;
import net.pelvevel.isporty.settings.SettingsActivity;
import net.pelvevel.isporty.transfers.TransfersActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class AddTeamActivit extends AppCompatActivity {

    @BindView(R.id.userback) ImageView backBtn;
    @BindView(R.id.searchtext) SearchView searchbar;
    @BindView(R.id.titleofpage) TextView titleofpage;
    @BindView(R.id.menuBtn) ImageView menuBtn;
    @BindView(R.id.recyclerView) EmptyViewRecyclerView recyclerView;
    @BindView(R.id.empty_view) TextView emptyView;
    @BindView(R.id.progress_view) RelativeLayout mProgressView;
    @BindView(R.id.addTeamBtn) Button addTeamBtn;
    @BindView(R.id.appBar) AppBarLayout appBarLayout;

    /**
     * Unfiltered user list from the intent; every search and reset starts from this list, never
     * from the adapter's current rows.
     */
    private ArrayList<UserDetail> allusers = new ArrayList<>();
    /**
     * Fragment declared in the layout under R.id.network_fragment; createTeam uses it for both the
     * API call and the callback.
     */
    private NetworkFragment mNetworkFragment;

    private UserTeamAdapter mAdapter;
    /**
     * Firestore and PublicFunctions are used only by the Logout item, to mark this user offline.
     */
    FirebaseFirestore fs = FirebaseFirestore.getInstance();
    PublicFunctions pf = new PublicFunctions();

    /**
     * Current user's id from the intent, used as the Firestore document id at logout.
     */
    String myid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_team);

        ButterKnife.bind(this);

        // Tints the app bar with the first entry of the colour array from UpdateColors.
        appBarLayout.setBackgroundColor(UpdateColors.getUserColors(this)[0]);

        allusers = getIntent().getParcelableArrayListExtra("allUsers");
        myid = getIntent().getStringExtra("myId");

        mNetworkFragment = (NetworkFragment) getSupportFragmentManager()
                .findFragmentById(R.id.network_fragment);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter keeps a reference to this activity so its selection changes can enable or
        // disable addTeamBtn.
        mAdapter = new UserTeamAdapter(AddTeamActivit.this);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setData(allusers);

        backBtn.setOnClickListener(v -> onBackPressed());

        // Opening the search hides the page title and shows the full list again.
        searchbar.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleofpage.setVisibility(View.GONE);
                mAdapter.setData(allusers);
            }
        });

        // Returning false lets SearchView carry out its own close handling after the title and
        // full list are restored.
        searchbar.setOnCloseListener(new SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                titleofpage.setVisibility(View.VISIBLE);
                mAdapter.setData(allusers);
                searchbar.clearFocus();
                return false;
            }
        });

        searchbar.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filters on every keystroke, so deleting the text back to empty refilters against
                // allusers.
                searchUsers(newText);
                return false;
            }
        });

        addTeamBtn.setOnClickListener(v -> {
            // Passes the adapter's live selection list, in tap order, as the team members.
            createTeam(mAdapter.getSelectedUsers());
        });

        menuBtn.setOnClickListener(v -> openOptionMenu(v));
    }

    /**
     * Builds the popup from fixed titles each time it opens, and the click handler chooses its
     * action by matching the item title text.
     */
    private void openOptionMenu(View v) {

        ArrayList<String> menuList;
        String[] menuArr = new String[]{"News", "Transfer", "Sporty", "Setting", "Contact Us", "Logout"};
        menuList = new ArrayList<>();

        menuList.addAll(Arrays.asList(menuArr));

        PopupMenu popup = new PopupMenu(v.getContext(), v);
        popup.getMenu().clear();
        for (String menu : menuList) {
            popup.getMenu().add(menu);
        }
        popup.setOnMenuItemClickListener(item1 -> {
            String s = item1.getTitle().toString();
            Intent intent;
            switch (s) {
                case "News":
                    intent = new Intent(AddTeamActivit.this, NewsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;

                case "Transfer":
                    intent = new Intent(AddTeamActivit.this, TransfersActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;

                // Sporty and Contact Us close the menu without doing anything.
                case "Sporty":
                    break;
                case "Setting":
                    intent = new Intent(this, SettingsActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    break;

                case "Contact Us":
                    break;
                // Opens sign-in, marks the User document for myid offline, clears the signed-in
                // flag and stored user, then finishes this screen.
                case "Logout":
                    intent = new Intent(this, SignInActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    pf.goOffline(fs.collection("User").document(myid));
                    AppController.getInstance(AddTeamActivit.this).getSessionManager().setIS_USER_SIGN_IN(false);
                    AppController.getInstance(AddTeamActivit.this).getSessionManager().saveUserObj(null);
                    finish();
                    break;
            }
            return true;
        });

        popup.show();
    }

    /**
     * Shows the progress overlay, builds the request body and sends it; the overlay is hidden
     * again in both callbacks.
     */
    private void createTeam(List<UserDetail> selectedUsers) {
        mProgressView.setVisibility(View.VISIBLE);

        List<Map<String, Object>> team = new ArrayList<>();

        // Each member becomes a one-entry map, so two picks give [{member_id: a}, {member_id: b}].
        for (UserDetail userDetail : selectedUsers) {
            Map<String, Object> member = new HashMap<>();
            member.put("member_id", userDetail.id);
            team.add(member);
        }

        HashMap<String, Object> teamData = new HashMap<>();
        // The owner id comes from the session's logged-in user, not from myid.
        teamData.put("user_id", AppController.getInstance(this).getSessionManager().getCurrentLoggedInUser().userDetails.id);
        // Name, heading, description and sport type are sent as single spaces.
        teamData.put("team_name", " ");
        teamData.put("team_members", team);
        teamData.put("team_heading", " ");
        teamData.put("team_description", " ");
        teamData.put("team_sport_type", " ");

        Observable observable = mNetworkFragment.getApi().addUserTeam(teamData);
        mNetworkFragment.enqueue(observable, mNetworkFragment.new CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                mProgressView.setVisibility(View.GONE);
                Toast.makeText(AddTeamActivit.this, "Team has been created", Toast.LENGTH_SHORT).show();
                // Posts a bare Boolean true so any subscriber listening for Boolean events hears
                // that a team was added.
                EventBus.getDefault().post(true);
                finish();
            }

            @Override
            public void onError(RetrofitError retrofitError, boolean isApiError) {
                // The base callback's error handling runs first, then the progress overlay is
                // removed so the user can retry.
                super.onError(retrofitError, isApiError);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Matching is case-insensitive on username or on firstname and lastname joined without a
     * space.
     */
    private void searchUsers(String text) {
        Filter.Predicate<UserDetail> usersPredicate = user -> {
            // For firstname Ann and lastname Lee the joined name is annlee, so the query nle
            // matches it even though neither part contains nle.
            return user.username.toLowerCase().contains(text.toLowerCase())
                    || (user.firstname + user.lastname).toLowerCase().contains(text.toLowerCase());
        };
        mAdapter.setData((List<UserDetail>) Filter.filter(allusers, usersPredicate));
    }
}
