/*
 * Shows the kicks a profile user has liked, fetched for the profile id held by the host
 * UserProfileActivity. Each row can open its detail screen, be re-kicked, deleted, blocked, muted
 * or favourited. onViewCreated binds the views, builds the adapter with an empty list, registers
 * with EventBus and starts the first load, and a posted true Boolean reloads the list. Row actions
 * call the API and, on success, patch the adapter in place by position. Results from the detail
 * screen return under request code 200 and update or remove the row at the returned position.
 */
package net.pelvevel.isporty.userProfile.subfeature_likes.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;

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
import net.pelvevel.isporty.models.FavouritePostResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LikesFragment extends NetworkFragment {
    @BindView(R.id.recycler_view)
    EmptyViewRecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.fabNewKick)
    Button newKick;
    int counter = 0;
    private LikesViewAdapter mAdapter;
    /**
     * Host activity, set in onViewCreated; it supplies the profile id, the doRefrsh flag and the
     * progress dialog, and receives isLoadLikeFinish.
     */
    UserProfileActivity activity;
    PublicFunctions pf = new PublicFunctions();

    @Override
    protected int getLayout() {
        return R.layout.fragment_kicks;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The cast throws ClassCastException under any other host activity, so this fragment may
        // only be attached to UserProfileActivity.
        activity = (UserProfileActivity) getActivity();
        newKick.setVisibility(View.GONE);
        emptyView.setText("No Likes Found");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mRecyclerView.setEmptyView(emptyView);
        // Starts with no rows; they arrive through setData once loadKicks succeeds.
        mAdapter = new LikesViewAdapter(requireContext(), mItemClickListener,
                new ArrayList<>(), activity.userProfileId);
        mRecyclerView.setAdapter(mAdapter);
        // Registered only after the adapter and host are set, since onEvent uses both;
        // unregistered again in onDestroyView.
        EventBus.getDefault().register(this);
        userFavKicks(activity.userProfileId);
    }

    private final ItemClickListener<UserKicks> mItemClickListener = new ItemClickListener<UserKicks>() {
        @Override
        public void onItemClick(UserKicks vo, int position) {
            Intent intent = new Intent(getActivity(), KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", vo);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            // Request code 200 is the one onActivityResult checks before applying the detail
            // screen's update or delete.
            startActivityForResult(intent, 200);
        }

        @Override
        public void onlyComments(UserKicks vo, int position) {
            Intent intent = new Intent(getActivity(), KicksDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", vo);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            // Same launch as onItemClick, plus the onlyComments flag for the detail screen.
            intent.putExtra("onlyComments", true);
            startActivityForResult(intent, 200);
        }

        @Override
        public void onItemDelete(final UserKicks kicks, final int position) {
            HashMap<String, Object> params = new HashMap<>();
            // The caller's id here comes from the session manager, while the other actions take it
            // from pf.myInfo.
            params.put("user_id", AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser().userDetails.id);
            params.put("kick_id", kicks.id);

            enqueue(getApi().deleteKick(params), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Removes the row at the position captured when the delete was requested.
                    mAdapter.removeItem(position);
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onItemBlockUser(final UserKicks kicks, final int position) {
            HashMap<String, Object> para = new HashMap<>();
            para.put("kick_id", kicks.id);
            para.put("target_user_id", kicks.user_id);
            para.put("is_blocked", true);
            enqueue(getApi().blockAndUnblockKick(para), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // On success the blocked author's kick is dropped from this list.
                    mAdapter.removeItem(position);
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }

            });
        }

        @Override
        public void onItemFavouriteKick(final UserKicks kicks, final int position) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("kick_id", kicks.id);
            params.put("user_id", pf.myInfo(getContext()).id);

            enqueue(getApi().addFavouriteKick(params), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // On success the row is taken out of this list rather than redrawn.
                    mAdapter.removeItem(position);
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void onProfileClick(String id) {
            pf.openProfiel(getActivity(), id);
        }

        @Override
        public void onItemMuteUser(UserKicks kicks, int position) {
            HashMap<String, Object> para = new HashMap<>();
            para.put("kick_id", kicks.id);
            para.put("target_user_id", kicks.user_id);
            para.put("is_muted", true);
            enqueue(getApi().muteAndUnmuteKick(para), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    // Muting leaves the row in place; only the server message is shown.
                    Toast.makeText(requireContext(), response.message, Toast.LENGTH_SHORT).show();
                }
            });
        }

        @Override
        public void scrollOnLastItem() { }

        @Override
        public void onItemReKick(final UserKicks userKicks, final int position) {
            HashMap<String, Object> para = new HashMap<>();
            para.put("kick_id", userKicks.id);
            para.put("user_id", pf.myInfo(requireContext()).id);
            enqueue(getApi().addReKick(para), new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    String msg = response.message;
                    Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show();

                    int count = userKicks.total_re_kicks;
                    // The server message sets the direction. That exact text, ignoring case,
                    // counts as a new re-kick: the count goes up and the flag is set. Any other
                    // message is treated as an undo: the count goes down, clamped at zero. For
                    // example, a total of 3 becomes 4 on a match and 2 otherwise, while 0 stays 0.
                    if (msg.equalsIgnoreCase("Kick has been re-kicked successfully!")) {
                        count = count + 1;
                        userKicks.user_re_kicked = true;
                    } else {
                        userKicks.user_re_kicked = false;
                        if (count > 0) count = count - 1;
                        else count = 0;
                    }
                    userKicks.total_re_kicks = count;
                    // The same object is changed in place and then redrawn at its position.
                    mAdapter.updateItem(userKicks, position);
                }
            });
        }
    };

    // Reloads the liked kicks when a refresh event is posted
    @Subscribe
    public void onEvent(Boolean refresh) {
        // Only true triggers a reload, which also resets counter.
        if (refresh) {
            counter = 0;
            userFavKicks(activity.userProfileId);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    public void userFavKicks(String userId) {
        // When the host's doRefrsh is false, no request is made and the list is cleared to empty.
        if (activity.doRefrsh) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("user_id", userId);
            loadKicks(param);
        } else {
            mAdapter.setData(new ArrayList<>());
        }
    }

    private void loadKicks(HashMap params) {
        // Hidden while loading; shown again when the result is empty or the call fails.
        emptyView.setVisibility(View.GONE);
        Observable<FavouritePostResponse> favouritePosts = getApi().getUserFavouritePosts(params);
        activity.showProgressDialog();
        enqueue(favouritePosts, new NetworkFragment.CallBack<FavouritePostResponse>() {
            @Override
            public void onSuccess(FavouritePostResponse result) {
                List<UserKicks> list = result.favouriteKicks;
                // The empty list is still passed to setData, so any rows left from an earlier load
                // are cleared.
                if (list.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                }
                mAdapter.setData(list);
                // Set on both success and error, so the host learns that the likes load has ended
                // either way.
                activity.isLoadLikeFinish = true;
                activity.hideProgressDialog();
            }

            @Override
            public void onError(RetrofitError error, boolean isFatal) {
                super.onError(error, isFatal);
                // On failure the adapter keeps its previous rows while the empty text is shown.
                emptyView.setVisibility(View.VISIBLE);
                activity.isLoadLikeFinish = true;
                activity.hideProgressDialog();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
if (requestCode == 200) {
  if (data != null) {
      String action = data.getStringExtra("action");
      // A result with no position extra defaults to index 0.
      int index = data.getIntExtra("position", 0);
      // Only "Update", which replaces the row with the returned kick, and "Delete", which removes
      // it, have an effect; any other action leaves the list unchanged.
      switch (action) {
          case "Update":
              UserKicks retKick = data.getParcelableExtra("kick");
              mAdapter.updateItem(retKick, index);
              break;
          case "Delete":
              mAdapter.removeItem(index);
              break;
      }
  }
}
    }
}
