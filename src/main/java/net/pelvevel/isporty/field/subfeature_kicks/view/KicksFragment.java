/*
 * Shows a feed of kicks in a swipe-to-refresh list. It loads them with offset and limit parameters
 * from either the homepage or the profile endpoint, depending on isProfile, and mixes ads into the
 * first page. allKicks is the shared list behind the adapter: loads replace it or prepend to it,
 * and row actions such as delete, block, rekick and favourite call the API and then edit it at the
 * clicked position. A reload from offset 0 starts on view creation, on pull-to-refresh and when a
 * Boolean true event is posted, and results from KicksDetailActivity come back through
 * onActivityResult under request code 200.
 */
package net.pelvevel.isporty.field.subfeature_kicks.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import net.pelvevel.isporty.field.subfeature_pass.view.Filter;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.KickAds;
import net.pelvevel.isporty.models.KickResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.newkick.NewKickActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.Observable;

public class KicksFragment extends NetworkFragment {
    /**
     * Offset sent with each request; refresh and event reloads reset it to 0 before fetching.
     */
    int counter=0;
    private static final int LIMIT = 10;
    private String userId;
    /**
     * Selects the profile endpoint over the homepage one in loadKicks and is also passed to the
     * adapter.
     */
    private boolean isProfile = false;
    @BindView(R.id.recycler_view)
    EmptyViewRecyclerView mRecyclerView;
    private KicksViewAdapter mAdapter;

    @BindView(R.id.fabNewKick)
    Button fabNewKick;

    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    /**
     * Mixed list of UserKicks and KickAds behind the adapter; the row actions and onActivityResult
     * use adapter positions as indexes into it.
     */
    ArrayList<Object> allKicks = new ArrayList<>();

    PublicFunctions pf = new PublicFunctions();

    @BindView(R.id.progressView)
    SwipeRefreshLayout swipeRefresh;

    @Override
    protected int getLayout() {
        return R.layout.fragment_kicks;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any field below is used, and userId must be set before
        // getKicks builds its params.
        ButterKnife.bind(this, view);
        userId = new PublicFunctions().myInfo(requireContext()).id;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setEmptyView(emptyView);
        mAdapter = new KicksViewAdapter(requireContext(), mItemClickListener, allKicks, isProfile);
        mRecyclerView.setAdapter(mAdapter);
        // Registration is undone in onDestroyView, which ties it to the view's lifetime so onEvent
        // runs only while the views exist.
        EventBus.getDefault().register(this);

        fabNewKick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), NewKickActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
        });

        // The first load shows the refresh spinner and starts at the current counter, which is 0
        // on first creation.
        getKicks(true);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes a pull-to-refresh fetch the first page again.
                counter=0;
                getKicks(true);
            }
        });

    }

    /**
     * Row actions from the adapter; the detail and comment paths open KicksDetailActivity with
     * request code 200, which onActivityResult matches.
     */
    private final ItemClickListener<UserKicks> mItemClickListener = new ItemClickListener<UserKicks>() {

        @Override
        public void onItemClick(UserKicks item, int position) {
            Intent i = new Intent(getActivity(), KicksDetailActivity.class);
            i.putExtra("net.pelvevel.isporty_data_d", item);
            i.putExtra("net.pelvevel.isportyitem_position", position);
            startActivityForResult(i, 200);
        }

        @Override
        public void onlyComments(UserKicks item, int position) {
            Intent i = new Intent(getActivity(), KicksDetailActivity.class);
            i.putExtra("net.pelvevel.isporty_data_d", item);
            i.putExtra("net.pelvevel.isportyitem_position", position);
            // Opens the same screen as onItemClick, flagged to show only the comments.
            i.putExtra("onlyComments", true);
            startActivityForResult(i, 200);
        }

        @Override
        public void scrollOnLastItem() {
        }

        @Override
        public void onProfileClick(String id) {
            pf.openProfiel(getActivity(), id);
        }

        @Override
        public void onItemDelete(UserKicks item, int position) {
            // The overlay stays visible until the request finishes, whether it succeeds or fails.
            mProgressView.setVisibility(View.VISIBLE);

            HashMap<String, Object> delete = new HashMap<>();
            // The user id comes from the session manager here, not from PublicFunctions as userId
            // does.
            delete.put("user_id", AppController.getInstance(requireContext()).getSessionManager()
                    .getCurrentLoggedInUser().userDetails.id);
            delete.put("kick_id", item.id);

            enqueue(getApi().deleteKick(delete), new NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    // Removes the entry at the position captured at click time, then redraws the
                    // whole list.
                    allKicks.remove(position);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(requireContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean network) {
                    // super.onError runs the base class's error handling before the overlay is
                    // hidden.
                    super.onError(error, network);
                    mProgressView.setVisibility(View.GONE);
                }
            });

        }

        @Override
        public void onItemBlockUser(UserKicks item, int position) {
            mProgressView.setVisibility(View.VISIBLE);

            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("target_user_id", item.user_id);
            body.put("is_blocked", true);

            enqueue(getApi().blockAndUnblockKick(body), new NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    // A blocked user's kick is dropped from the feed just like a deleted one.
                    allKicks.remove(position);
                    mAdapter.notifyDataSetChanged();
                    Toast.makeText(requireContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean network) {
                    super.onError(error, network);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onItemMuteUser(UserKicks item, int position) {
            mProgressView.setVisibility(View.VISIBLE);

            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("target_user_id", item.user_id);
            body.put("is_muted", true);

            // Muting leaves the list unchanged; only the server message is shown.
            enqueue(getApi().muteAndUnmuteKick(body), new NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    Toast.makeText(requireContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean network) {
                    super.onError(error, network);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onItemReKick(UserKicks item, int position) {

            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("user_id", pf.myInfo(requireContext()).id);

            enqueue(getApi().addReKick(body), new NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    String message = baseResponse.message;
                    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show();
                    int count = item.total_re_kicks;

                    // The server message decides the direction: the exact success text adds one
                    // rekick, and any other text removes one without going below zero, so 3
                    // becomes 4 or 2, and 0 stays 0.
                    if(message.equalsIgnoreCase("Kick has been re-kicked successfully!")){
                        item.total_re_kicks = count+1;
                        item.user_re_kicked = true;
                    } else {
                        item.user_re_kicked = false;
                        item.total_re_kicks = count > 0 ? count - 1 : 0;
                    }


                    UserDetail user = pf.myInfo(getContext());
                    // The caption is rebuilt from the current user's first and last name in either
                    // direction.
                    item.rekick_caption = user.firstname + " " +user.lastname+" Rekicked";
                    // Writes the changed item back at its slot and refreshes that row through the
                    // adapter.
                    allKicks.set(position, item);
                    mAdapter.updateItem(item, position);
                }
            });
        }
        @Override
        public void onItemFavouriteKick(UserKicks item, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("kick_id", item.id);
            body.put("user_id", pf.myInfo(getContext()).id);

            enqueue(getApi().addFavouriteKick(body), new NetworkFragment.CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    Toast.makeText(requireContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                    // Flips the local favourite state only after a successful reply; a failed call
                    // leaves it unchanged.
                    if(item.user_favourite) {
                        item.user_favourite = false;
                    } else {
                        item.user_favourite = true;
                    }
                    allKicks.set(position, item);
                    mAdapter.updateItem(item, position);

                }
            });
        }

    };

    @Subscribe
    public void onEvent(Boolean value) {
        // Any posted Boolean reaches this subscriber; only true triggers a reload from offset 0,
        // and false is ignored.
        if(value) {
            counter=0;
            getKicks(true);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onViewCreated; EventBus rejects registering the same
        // subscriber twice, so a recreated view relies on this.
        EventBus.getDefault().unregister(this);
    }

    public void getKicks(boolean loader) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("user_id", userId);
        // Offset and limit go as strings, for example offset "0" and limit "10" for the first
        // page.
        params.put("offset", String.valueOf(counter));
        params.put("limit", String.valueOf(LIMIT));

        loadKicks(params, loader);
    }

    private void loadKicks(HashMap<String, Object> params, boolean loader) {
        // Hides the empty message while the request is pending; onSuccess shows it again only if
        // both the response and the list are empty.
        emptyView.setVisibility(View.GONE);

        // A true loader both shows the spinner here and, in onSuccess, clears the list so that the
        // response replaces it instead of being merged in.
        if (loader) swipeRefresh.setRefreshing(true);

        Observable<KickResponse> myCall;
        if (isProfile) {
            myCall = getApi().getUserProfilePageKicks(params);
        } else {
            myCall = getApi().getUserHomepageKicks(params);
        }

        enqueue(myCall, new NetworkFragment.CallBack<KickResponse>() {
            @Override
            public void onSuccess(KickResponse kickResponse) {
                swipeRefresh.setRefreshing(false);
                List<UserKicks> userKicks = kickResponse.userKicks;
                // Checked before the clear, so a refresh that returns nothing while rows exist
                // still takes the else branch and leaves the list empty.
                if (userKicks.size() <= 0 && allKicks.size() <= 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    if (loader) allKicks.clear();
                    int size = allKicks.size();
                    if (size == 0) {
                        // An empty list takes the response list as it is and has the ads mixed in;
                        // ads are added only on this path.
                        allKicks = (ArrayList) userKicks;
                        addAds(kickResponse.userAds);
                        mAdapter.setData(allKicks);
                    } else {
                        // A non-empty list, which is possible only when loader is false, gets the
                        // new kicks merged in.
                        filterKicks(userKicks);
                    }
                }
            }

            @Override
            public void onError(RetrofitError error, boolean network) {
                super.onError(error, network);
                // The spinner also stops on failure, and the list stays as it was.
                swipeRefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Prepends the response kicks that are not already present, compared with contains, so rows
     * that are already shown are not repeated; for example, list [A, B] with response [C, A, D]
     * becomes [C, D, A, B].
     */
    private void filterKicks(List<UserKicks> userKicks) {
        List<UserKicks> notContains = new ArrayList<>();
        Filter.Predicate<Object> isNull = new Filter.Predicate<Object>() {
            @Override
            public boolean apply(Object object) {
                UserKicks item = (UserKicks) object;
                return item != null;
            }
        };
        // The comparison list is built from the non-null entries of allKicks.
        List<UserKicks> transform = (List<UserKicks>) Filter.filter(allKicks, isNull);

        for (UserKicks kicks : userKicks) {
            if (!transform.contains(kicks)) {
                notContains.add(kicks);
            }
        }
        allKicks.addAll(0, notContains);
        mAdapter.setData(allKicks);
        showPopUp();
    }

    // Inserts the ads between the kicks at random, growing gaps
    private void addAds(List<KickAds> userAds) {
        // The first ad slot is a random index from 5 to 19; for example, 0.4 × 15 + 5 = 11, so the
        // ad is inserted at position 10.
        int index = (int) (Math.random() * (20 - 5) + 5);
        for (KickAds ads : userAds) {
            // If the list is shorter than index, the ad is appended instead and index is kept for
            // the next ad.
            if (allKicks.size() >= index) {
                allKicks.add(index - 1, ads);
                // Each next slot is drawn from index up to 2 × index + 15; starting from 11 with
                // 0.5, it gives 0.5 × 26 + 11 = 24.
                index = (int) (Math.random() * (index + 15) + index);
            } else {
                allKicks.add(ads);
            }
        }
        counter=0;
        mAdapter.setData(allKicks);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started with request code 200 are handled, and only
        // when it returned data.
        if (requestCode == 200 && data != null) {
            String action = data.getStringExtra("action");
            // A missing position defaults to 0, the first row.
            int position = data.getIntExtra("position", 0);
            // Delete removes the row at that position from both the list and the adapter, Update
            // replaces it with the returned kick, and other actions do nothing.
            switch (action) {
                case "Delete":
                    allKicks.remove(position);
                    mAdapter.removeItem(position);
                    break;
                case "Update":
                    UserKicks kicks = data.getParcelableExtra("kick");
                    allKicks.set(position, kicks);
                    mAdapter.updateItem(kicks, position);
                    break;
            }
        }
    }

    private void showPopUp() {
    }
}
