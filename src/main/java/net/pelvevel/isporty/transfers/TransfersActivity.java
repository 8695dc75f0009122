/*
 * Shows the logged-in user's pending watch requests and team requests in two lists and lets the
 * user accept or decline each one. onCreate binds the views and wires both adapters to listeners
 * that route button clicks into acceptRejectWatchRequest or acceptRejectTeamRequest. It then loads
 * both lists with one call through the NetworkFragment. Each call shows mProgressView first and
 * hides it in both callbacks. After the load, a section is visible only if it has rows, and the
 * empty text only if both lists are empty; a successful accept or decline removes the item and
 * rechecks those rules.
 */
package net.pelvevel.isporty.transfers;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.User;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserTeam;
import net.pelvevel.isporty.models.WatchRequestResponse;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class TransfersActivity extends AppCompatActivity {

    @BindView(R.id.recyclerViewWatch)
    EmptyViewRecyclerView recyclerViewWatch;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.txtTitle)
    TextView txtTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.noFound)
    TextView noRequestsFound;
    @BindView(R.id.recyclerViewTeam)
    EmptyViewRecyclerView recyclerViewTeam;
    @BindView(R.id.friendRequestLayout)
    LinearLayout friendRequestLayout;
    @BindView(R.id.teamRequestLayout)
    LinearLayout teamRequestLayout;

    /**
     * Both adapters are created in onCreate. The callbacks read their item counts to decide which
     * sections and texts to show.
     */
    private WatchRequestAdapter mWatchRequestAdapter;
    private TeamRequestAdapter mTeamRequestAdapter;

    /**
     * Looked up from the layout in onCreate. Every API call here goes through its enqueue, with a
     * CallBack that has onSuccess and onError.
     */
    private NetworkFragment mNetworkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfers);
        ButterKnife.bind(this);

        // The fragment must be present in activity_transfers, since makeGetRequestAPI uses it at
        // the end of onCreate.
        mNetworkFragment = (NetworkFragment) getSupportFragmentManager()
                .findFragmentById(R.id.network_fragment);

        txtTitle.setText(getResources().getString(R.string.transfer));

        // The toolbar takes the first entry of the user's colour array.
        toolbar.setBackgroundColor(UpdateColors.getUserColors(TransfersActivity.this)[0]);
        // Everything starts hidden until the load answers. INVISIBLE keeps the text's space in the
        // layout, while GONE removes the sections entirely.
        noRequestsFound.setVisibility(View.INVISIBLE);
        friendRequestLayout.setVisibility(View.GONE);
        teamRequestLayout.setVisibility(View.GONE);
        mWatchRequestAdapter = new WatchRequestAdapter(TransfersActivity.this, mItemClickListener);
        recyclerViewWatch.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewWatch.setAdapter(mWatchRequestAdapter);

        recyclerViewTeam.setLayoutManager(new LinearLayoutManager(this));
        mTeamRequestAdapter = new TeamRequestAdapter(TransfersActivity.this, mTeamItemClickListener);
        recyclerViewTeam.setAdapter(mTeamRequestAdapter);

        imgBack.setOnClickListener(v -> finish());
        // The load runs last, after both adapters are attached, because its callback fills them.
        makeGetRequestAPI();
    }

    /**
     * Handles clicks in watch rows. A plain row tap does nothing; accept and decline call
     * acceptRejectWatchRequest with true or false.
     */
    private final ItemClickListener<UserDetail> mItemClickListener = new ItemClickListener<UserDetail>() {

        @Override
        public void onItemClick(UserDetail obj, int position) {

        }

        @Override
        public void onRequestAcceptClick(UserDetail obj, int position) {
            acceptRejectWatchRequest(obj, true, position);
        }

        @Override
        public void onRequestRejectClick(UserDetail obj, int position) {
            acceptRejectWatchRequest(obj, false, position);
        }
    };

    /**
     * Same routing for team rows, into acceptRejectTeamRequest.
     */
    private final ItemClickListener<UserTeam> mTeamItemClickListener = new ItemClickListener<UserTeam>() {

        @Override
        public void onItemClick(UserTeam obj, int position) {

        }

        @Override
        public void onRequestAcceptClick(UserTeam obj, int position) {
            acceptRejectTeamRequest(obj, true, position);
        }

        @Override
        public void onRequestRejectClick(UserTeam obj, int position) {
            acceptRejectTeamRequest(obj, false, position);
        }
    };

    /**
     * Fetches both kinds of pending request for the current user in a single call keyed by
     * user_id.
     */
    private void makeGetRequestAPI() {

        mProgressView.setVisibility(View.VISIBLE);
        User mCurrentUser = AppController.getInstance(this)
                .getSessionManager().getCurrentLoggedInUser();
        HashMap<String, Object> requestParams = new HashMap<>();
        // Needs a logged-in user with userDetails set, because the id is read directly.
        requestParams.put("user_id", mCurrentUser.userDetails.id);

        mNetworkFragment.enqueue(mNetworkFragment.getApi().getUserWatchRequests(requestParams),
                Objects.requireNonNull(mNetworkFragment).new CallBack<WatchRequestResponse>() {
                    @Override
                    public void onSuccess(WatchRequestResponse data) {
                        mProgressView.setVisibility(View.GONE);
                        noRequestsFound.setVisibility(View.INVISIBLE);

                        if (data.watchRequests.size() == 0) {
                            friendRequestLayout.setVisibility(View.GONE);
                        } else {
                            friendRequestLayout.setVisibility(View.VISIBLE);
                        }

                        if (data.teamRequests.size() == 0) {
                            teamRequestLayout.setVisibility(View.GONE);
                        } else {
                            teamRequestLayout.setVisibility(View.VISIBLE);
                        }

                        // For example, 2 watch requests and 0 team requests show the watch
                        // section, hide the team section and leave the empty text invisible (2 + 0
                        // ≠ 0).
                        if (data.watchRequests.size() + data.teamRequests.size() == 0) {
                            noRequestsFound.setVisibility(View.VISIBLE);
                        }
                        // setData replaces any rows from an earlier load.
                        mWatchRequestAdapter.setData(data.watchRequests);
                        mTeamRequestAdapter.setData(data.teamRequests);
                    }

                    @Override
                    public void onError(RetrofitError error, boolean tryAgain) {
                        mProgressView.setVisibility(View.GONE);
                        noRequestsFound.setVisibility(View.VISIBLE);
                        friendRequestLayout.setVisibility(View.GONE);
                        teamRequestLayout.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Sends following_status 1 to accept or 0 to decline, for the request from userDetails.id. On
     * success it removes that entry from the watch list.
     */
    private void acceptRejectWatchRequest(final UserDetail userDetails, boolean isAccept, final int position) {

        mProgressView.setVisibility(View.VISIBLE);
        User mCurrentUser = AppController.getInstance(this)
                .getSessionManager().getCurrentLoggedInUser();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", mCurrentUser.userDetails.id);
        requestParams.put("following_status", isAccept ? 1 : 0);
        requestParams.put("from_follow_id", userDetails.id);
        Observable<BaseResponse> followObservable = mNetworkFragment.getApi().followUserAction(requestParams);
        mNetworkFragment.enqueue(followObservable,
                Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mProgressView.setVisibility(View.GONE);
                        // Removal goes by the clicked object rather than the position passed in.
                        // If an earlier removal shifted the indices while this call was in flight,
                        // a different request is still not removed.
                        mWatchRequestAdapter.removeItem(userDetails);
                        if (mWatchRequestAdapter.getItemCount() == 0) {
                            friendRequestLayout.setVisibility(View.GONE);
                        }
                        // For example, removing the last watch request while 1 team request
                        // remains hides the watch section but keeps the empty text hidden (0 + 1 ≠
                        // 0).
                        if (mTeamRequestAdapter.getItemCount() + mWatchRequestAdapter.getItemCount() == 0) {
                            noRequestsFound.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error, boolean tryAgain) {
                        mProgressView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Same flow for team requests. following_team_status 1 or 0 and team_id are sent through
     * followUserTeamAction, and on success the UserTeam leaves mTeamRequestAdapter.
     */
    private void acceptRejectTeamRequest(UserTeam userTeam, boolean isAccept, final int position) {

        mProgressView.setVisibility(View.VISIBLE);
        User mCurrentUser = AppController.getInstance(this)
                .getSessionManager().getCurrentLoggedInUser();
        HashMap<String, Object> requestParams = new HashMap<>();
        requestParams.put("user_id", mCurrentUser.userDetails.id);
        requestParams.put("following_team_status", isAccept ? 1 : 0);
        requestParams.put("team_id", userTeam.id);
        Observable<BaseResponse> followObservable = mNetworkFragment.getApi().followUserTeamAction(requestParams);
        mNetworkFragment.enqueue(followObservable,
                Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mProgressView.setVisibility(View.GONE);
                        mTeamRequestAdapter.removeItem(userTeam);
                        // The team section hides once its last request is handled. The empty text
                        // appears only when both lists are empty.
                        if (mTeamRequestAdapter.getItemCount() == 0) {
                            teamRequestLayout.setVisibility(View.GONE);
                        }
                        if (mTeamRequestAdapter.getItemCount() + mWatchRequestAdapter.getItemCount() == 0) {
                            noRequestsFound.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error, boolean tryAgain) {
                        // The request stays listed, so the user can retry.
                        mProgressView.setVisibility(View.GONE);
                    }
                });
    }
}
