/*
 * Shows, in a three-column grid, the users that getSportyUsers returns for the signed-in user's
 * id. onCreate wires the list, its empty view and the back button, then starts the request through
 * the EmptyFragment declared in the layout. The callback refills the users list that the adapter
 * shares, and hides the progress view on success or failure.
 */
package net.pelvevel.isporty.sporty;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.SportyResponse;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.search.searchresult.UserViewAdapter;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

/**
 * The sporty selection: the users that the backend picks for the signed-in user, with picture
 * and name. A tap opens the profile.
 */
public class Sporty extends AppCompatActivity {

    /**
     * The adapter is given this same list instance, so the list is cleared and refilled in place,
     * never replaced, and notifyDataSetChanged then redraws it.
     */
    private final ArrayList<UserDetail> users = new ArrayList<>();
    private UserViewAdapter mAdapter;
    private RelativeLayout mProgressView;
    private EmptyFragment mNetworkFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sporty);
        // The fragment comes from the layout, so it exists once setContentView has run.
        // getSportyUsers needs both it and mProgressView set before it is called.
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);
        mProgressView = findViewById(R.id.progress_view);
        EmptyViewRecyclerView recyclerView = findViewById(R.id.recyclerView);
        TextView emptyView = findViewById(R.id.empty_view);
        ImageView imgBack = findViewById(R.id.imgBack);

        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new UserViewAdapter(this, users);
        recyclerView.setEmptyView(emptyView);
        recyclerView.setAdapter(mAdapter);
        imgBack.setOnClickListener(v -> finish());

        getSportyUsers();
    }

    private void getSportyUsers() {
        HashMap<String, Object> params = new HashMap<>();
        // The request carries only the signed-in user's id under user_id, taken from
        // PublicFunctions.myInfo.
        params.put("user_id", new PublicFunctions().myInfo(this).id);
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkFragment.enqueue(mNetworkFragment.getApi().getSportyUsers(params), mNetworkFragment.new CallBack<SportyResponse>() {
            @Override
            public void onSuccess(SportyResponse response) {
                mProgressView.setVisibility(View.GONE);
                users.clear();
                // Old entries are dropped either way. A null list in the response leaves the grid
                // empty instead of throwing.
                if (response.sportyUsers != null) users.addAll(response.sportyUsers);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(RetrofitError error, boolean isConnectionError) {
                // super.onError runs the callback's own error handling first. This override only
                // adds hiding the progress view, and the grid keeps the users it held.
                super.onError(error, isConnectionError);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }
}
