/*
 * Shows a paged list of kicks for the profile user of the hosting UserProfileActivity and handles
 * actions on each kick. Pages are requested with offset counter and a limit of 10, and counter
 * grows by the number of kicks received. The first load, a swipe refresh and an EventBus Boolean
 * true each reset counter and allKicks and load again from offset 0. A scroll listener asks for
 * the next page once the last item is visible, and the loading flag keeps it to one request at a
 * time. Item actions call the API and update the adapter at the clicked position, and results from
 * the detail screen come back through onActivityResult.
 */
package net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_kicks_detail.view.KicksDetailActivity;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.KickResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ProfileKicksFragment extends NetworkFragment {
    private static int KICK_COUNT = 10;
    private ProfileKicksViewAdapter mAdapter;
    @BindView(R.id.recycler_view)
    EmptyViewRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.fabNewKick)
    Button newKick;
    @BindView(R.id.progressView)
    SwipeRefreshLayout swipeRefresh;
    UserProfileActivity activity;
    /**
     * Offset for the next page request, which is the number of kicks received since the last
     * reset.
     */
    int counter = 0;
    PublicFunctions pf = new PublicFunctions();
    /**
     * Kicks loaded so far; after the first non-empty page this field is replaced by the response
     * list itself, which is then passed to setData.
     */
    ArrayList<Object> allKicks = new ArrayList();
    int pastVisiblesItems, visibleItemCount, totalItemCount;
    /**
     * True while scrolling may start another page request; cleared when a scroll-triggered request
     * starts, set again on an empty page, an appended page or an error.
     */
    private boolean loading = true;
    @BindView(R.id.kick_bottom_loading_view)
    LinearLayout bottomLoadingView;

    @Override
    protected int getLayout() {
        return R.layout.fragment_kicks;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast requires the host to be UserProfileActivity, or it throws ClassCastException;
        // the activity supplies userProfileId and the doRefrsh switch.
        activity = (UserProfileActivity) getActivity();

        newKick.setVisibility(View.GONE);
        final LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(requireContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mRecyclerView.setEmptyView(emptyView);
        mAdapter = new ProfileKicksViewAdapter(requireContext(), mItemClickListener, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // Registered here and unregistered in onDestroyView, so refresh events arrive only while
        // the view exists.
        EventBus.getDefault().register(this);
        // Resetting before the first load makes the first request use offset 0.
        counter = 0;
        allKicks.clear();
        userProfileKicks(activity.userProfileId);
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; the reload below starts from offset 0 with an
                // empty list.
                swipeRefresh.setRefreshing(false);
                counter = 0;
                allKicks.clear();
                mAdapter.notifyDataSetChanged();
                userProfileKicks(activity.userProfileId);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls (positive dy) can trigger loading.
                if (dy > 0) {
                    visibleItemCount = mLinearLayoutManager.getChildCount();
                    totalItemCount = mLinearLayoutManager.getItemCount();
                    pastVisiblesItems = mLinearLayoutManager.findFirstVisibleItemPosition();
                    if (loading) {
                        // Example: 10 items held, first visible position 4 and 6 children on
                        // screen gives 6 + 4 = 10 >= 10, so the next page is requested with offset
                        // counter.
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            // Clearing the flag first stops further scroll events from sending
                            // duplicate requests until the response sets it again.
                            loading = false;
                            bottomLoadingView.setVisibility(View.VISIBLE);
                            userProfileKicks(activity.userProfileId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Any Boolean posted on the default EventBus reaches here; true reloads from offset 0, false
     * is ignored.
     */
    @Subscribe
    public void onEvent(Boolean refresh) {
        if (refresh) {
            counter = 0;
            allKicks.clear();
            mAdapter.notifyDataSetChanged();
            userProfileKicks(activity.userProfileId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * With doRefrsh false no request is made and the adapter is given an empty list; otherwise
     * offset is counter and limit is fixed at "10".
     */
    public void userProfileKicks(String user_id) {
        if (activity.doRefrsh) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("user_id", user_id);
            params.put("offset", String.valueOf(counter));
            params.put("limit", "10");
            loadKicks(params);
        } else {
            mAdapter.setData(new ArrayList<>());
        }
    }

    private void loadKicks(HashMap<String, Object> params) {
        // The empty view is hidden while the request runs.
        emptyView.setVisibility(View.GONE);
        enqueue(getApi().getUserProfilePageKicks(params), new NetworkFragment.CallBack<KickResponse>() {
            @Override
            public void onSuccess(KickResponse response) {
                swipeRefresh.setRefreshing(false);
                bottomLoadingView.setVisibility(View.GONE);
                List<UserKicks> userKicks = response.userKicks;
                // An empty page leaves the offset and held kicks unchanged; scrolling may ask
                // again.
                if (userKicks.size() == 0) {
                    mAdapter.notifyDataSetChanged();
                    loading = true;
                } else if (userKicks.size() > 0 || allKicks.size() > 0) {
                    // Example: pages of 10 and then 4 kicks leave counter at 14, so the next
                    // request uses offset 14.
                    counter += userKicks.size();
                    // The first non-empty page becomes the held list; later pages are appended to
                    // it.
                    if (allKicks.size() == 0) {
                        allKicks = (ArrayList<Object>) (Object) userKicks;
                        mAdapter.setData(allKicks);
                    } else {
                        allKicks.addAll(userKicks);
                        // Inserted range starts at the old size: 10 held plus 4 new gives size 14,
                        // so 4 items are inserted starting at position 10.
                        mAdapter.notifyItemRangeInserted(allKicks.size() - userKicks.size(), userKicks.size());
                        // Re-enables scroll loading after a page has been appended.
                        loading = true;
                    }
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onError(RetrofitError error, boolean logout) {
                // The superclass handles the error and logout flag before the UI is reset.
                super.onError(error, logout);
                swipeRefresh.setRefreshing(false);
                bottomLoadingView.setVisibility(View.GONE);
                // Re-enabling the flag lets a later scroll retry the failed page.
                loading = true;
            }
        });
    }

    /**
     * Handed to the adapter; each callback receives the kick and its adapter position at click
     * time.
     */
    private final ItemClickListener<UserKicks> mItemClickListener = new ItemClickListener<UserKicks>() {

        @Override
        public void onItemClick(UserKicks objects, int pos) {
            // Request code 200 is matched in onActivityResult to apply edits or deletions made on
            // the detail screen.
            Intent intent = new Intent(getActivity(),
                    KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", objects);
            intent.putExtra("net.pelvevel.isportyitem_position", pos);
            startActivityForResult(intent, 200);
        }

        @Override
        public void onlyComments(UserKicks objects, int pos) {
            Intent intent = new Intent(getActivity(),
                    KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", objects);
            intent.putExtra("net.pelvevel.isportyitem_position", pos);
            // Same as a normal item click, with an extra onlyComments flag set to true.
            intent.putExtra("onlyComments", true);
            startActivityForResult(intent, 200);
        }

        @Override
        public void scrollOnLastItem() {

        }

        @Override
        public void onItemDelete(UserKicks userKicks, int pos) {
            // Deletion is sent with the logged-in user's id from the session manager; on success
            // the row at the clicked position is removed.
            HashMap<String, Object> params = new HashMap();
            params.put("user_id", AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser().userDetails.id);
            params.put("kick_id", userKicks.id);
            enqueue(getApi().deleteKick(params), new net.pelvevel.isporty.fragments.NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mAdapter.removeItem(pos);
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean logout) {
                    super.onError(error, logout);
                }
            });
        }

        @Override
        public void onItemBlockUser(UserKicks userKicks, int pos) {
            // is_blocked is always true here; on success the kick's row is removed from the list.
            HashMap<String, Object> params = new HashMap();
            params.put("kick_id", userKicks.id);
            params.put("target_user_id", userKicks.user_id);
            params.put("is_blocked", true);

            enqueue(getApi().blockAndUnblockKick(params), new net.pelvevel.isporty.fragments.NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mAdapter.removeItem(pos);
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean logout) {
                    super.onError(error, logout);
                }
            });
        }

        @Override
        public void onItemFavouriteKick(UserKicks userKicks, int pos) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("kick_id", userKicks.id);
            params.put("user_id", pf.myInfo(getContext()).id);
            enqueue(getApi().addFavouriteKick(params), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse userResponse) {
                    Toast.makeText(requireContext(), userResponse.message, Toast.LENGTH_SHORT).show();
                    // The same endpoint serves both states; after success the local favourite flag
                    // is flipped and the row redrawn.
                    if (userKicks.user_favourite) {
                        userKicks.user_favourite = false;
                    } else {
                        userKicks.user_favourite = true;
                    }
                    mAdapter.updateItem(userKicks, pos);
                }
            });
        }

        @Override
        public void onItemReKick(UserKicks userKicks, int pos) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("kick_id", userKicks.id);
            params.put("user_id", pf.myInfo(requireContext()).id);
            enqueue(getApi().addReKick(params), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    String message = response.message;
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    // The count goes up only when the reply message equals the success text,
                    // ignoring case; any other message counts as an undo, e.g. 3 becomes 2 and 0
                    // stays 0.
                    int re_kicks = userKicks.total_re_kicks;
                    if (message.equalsIgnoreCase("Kick has been re-kicked successfully!")) {
                        re_kicks = re_kicks + 1;
                        userKicks.user_re_kicked = true;
                    } else {
                        userKicks.user_re_kicked = false;
                        if (re_kicks > 0) {
                            re_kicks = re_kicks - 1;
                        } else {
                            re_kicks = 0;
                        }
                    }
                    userKicks.total_re_kicks = re_kicks;
                    mAdapter.updateItem(userKicks, pos);
                }
            });
        }

        //mute/unmute kick
        @Override
        public void onItemMuteUser(UserKicks userKicks, int pos) {
            // is_muted is always true here; success shows the server message and leaves the list
            // unchanged.
            HashMap<String, Object> params = new HashMap();
            params.put("kick_id", userKicks.id);
            params.put("target_user_id", userKicks.user_id);
            params.put("is_muted", true);
            enqueue(getApi().muteAndUnmuteKick(params), new net.pelvevel.isporty.fragments.NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean logout) {
                    super.onError(error, logout);
                }
            });
        }

        @Override
        public void onProfileClick(String user_id) {
            // Opens the tapped user's profile through PublicFunctions.
            pf.openProfiel(getActivity(), user_id);
        }
    };


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both detail launches use code 200; a result with no data is ignored.
        if (requestCode == 200 && data != null) {
            String action = data.getStringExtra("action");
            // A missing position extra defaults to 0.
            int position = data.getIntExtra("position", 0);
            // "Update" replaces the row with the returned kick parcel, "Delete" removes it; other
            // actions leave the list unchanged.
            switch (action) {
                case "Update":
                    UserKicks kick = data.getParcelableExtra("kick");
                    mAdapter.updateItem(kick, position);
                    break;
                case "Delete":
                    mAdapter.removeItem(position);
                    break;
            }
        }
    }
}
