/*
 * Shows the logged-in user's notifications in a list that can be pulled to refresh. When the view
 * is created it binds views, connects the list to an adapter and an empty view, and loads
 * notifications once. Each swipe-to-refresh loads them again. A load sends the current user's id
 * to the notifications API through the base class's enqueue. On success the adapter's list is
 * replaced, and on both success and error the refresh spinner is stopped.
 */
package net.pelvevel.isporty.field.subfeature_notif.view;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.HashMap;

import net.pelvevel.isporty.AppController;
import net.pelvevel.isporty.R;
import net.pelvevel.isporty.fragments.NetworkFragment;
import net.pelvevel.isporty.models.NotificationsResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class NotificationFragment extends NetworkFragment {
    private NotificationViewAdapter mAdapter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_notification;
    }

    @BindView(R.id.progressView)
    SwipeRefreshLayout swipeRefresh;
    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before swipeRefresh is used below, because the binding is what assigns that
        // field.
        ButterKnife.bind(this,view);
        EmptyViewRecyclerView mRecyclerView = view.findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mAdapter = new NotificationViewAdapter(requireContext());
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setEmptyView(view.findViewById(R.id.empty_view));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Passing true turns the spinner on, although the swipe gesture has usually shown
                // it already.
                getNotifications(true);
            }
        });

        getNotifications(true);
    }


    /**
     * The spinner is switched on only when show is true, and every call here passes true; it is
     * switched off in each callback.
     */
    private void getNotifications(boolean show) {
        if (show) {
            swipeRefresh.setRefreshing(true);
        }

        HashMap<String, Object> map = new HashMap<>();
        // Assumes a user is logged in and has user details, because the request is keyed by that
        // user's id.
        map.put("user_id", AppController.getInstance(requireContext()).getSessionManager().getCurrentLoggedInUser().userDetails.id);

        enqueue(getApi().getAllNotifications(map), new CallBack<NotificationsResponse>() {
            @Override
            public void onSuccess(NotificationsResponse notificationsResponse) {
                swipeRefresh.setRefreshing(false);
                // Replaces the whole list, so a refresh never duplicates earlier rows.
                mAdapter.setmValues(notificationsResponse.notifications);


            }

            @Override
            public void onError(RetrofitError retrofitError, boolean shouldRetry) {
                // Keeps the base callback's error handling, then stops the spinner so it does not
                // stay on after a failed load.
                super.onError(retrofitError, shouldRetry);
                swipeRefresh.setRefreshing(false);

            }
        });
    }


}
