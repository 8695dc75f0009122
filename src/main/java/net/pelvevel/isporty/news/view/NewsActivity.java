/*
 * Shows a scrolling list of news items fetched from the server for the current user, and lets the
 * user open, favourite or re-kick each one. onCreate binds the views, finds the network fragment,
 * loads the user details, gives the adapter an empty list and then calls getNews, which fills the
 * adapter when the response arrives. Taps on a row reach mItemClickListener. It either opens the
 * detail screen for a result, or posts a toggle request and, on success, flips the item's flag and
 * redraws that one row. Results from the detail screen come back in onActivityResult and replace
 * the item at the returned position.
 */
package net.pelvevel.isporty.news.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.NewsKick;
import net.pelvevel.isporty.models.NewsKicksResponse;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.news.subfeature_news_detail.view.NewsDetailActivity;

public class NewsActivity extends AppCompatActivity {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.imgBack)
    ImageView imgBack;
    /**
     * Starts with an empty list in onCreate; getNews swaps in the server list, and the listener
     * callbacks redraw single rows through updateItem.
     */
    NewsViewAdapter mAdapter;
    /**
     * Read once in onCreate; its id is sent as user_id in every request made here, so none of the
     * requests can run before onCreate.
     */
    UserDetail userDetail;
    /**
     * Found by id in the activity layout; every request goes through its getApi() and enqueue(),
     * and because CallBack is an inner class each callback is created on this fragment instance.
     */
    private EmptyFragment mNetworkFragment;
    private final ItemClickListener<NewsKick> mItemClickListener = new ItemClickListener<NewsKick>() {
        @Override
        public void onItemClick(NewsKick kick, int position) {
            Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
            // The detail screen receives the item and its list position, so a result it sends back
            // can name the row that onActivityResult should update.
            intent.putExtra("net.pelvevel.isporty_data_d", kick);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            // Request code 200 is the value onActivityResult checks before it reads the returned
            // extras.
            startActivityForResult(intent, 200);
        }

        @Override
        public void onlyComments(NewsKick kick, int position) {
            Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
            intent.putExtra("net.pelvevel.isporty_data_d", kick);
            intent.putExtra("net.pelvevel.isportyitem_position", position);
            // Same launch as onItemClick, with an extra onlyComments flag set to true.
            intent.putExtra("onlyComments", true);
            startActivityForResult(intent, 200);
        }

        @Override
        public void onItemFavouriteKick(NewsKick newsKick, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("news_id", newsKick.id);
            body.put("user_id", userDetail.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi().addNewsFavourite(body),
                    Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // The flag is flipped only after the server accepts the request, so a
                            // failed call leaves the row unchanged; the comparison ignores case,
                            // so "TRUE" also counts as set.
                            if (newsKick.userFavourite.equalsIgnoreCase("true")) {
                                newsKick.userFavourite = "false";
                            } else {
                                newsKick.userFavourite = "true";
                            }
                            mAdapter.updateItem(newsKick, position);
                        }
                    });
        }

        @Override
        public void onItemReKick(NewsKick newsKick, int position) {
            HashMap<String, Object> body = new HashMap<>();
            body.put("news_id", newsKick.id);
            body.put("user_id", userDetail.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi().addNewsReKick(body),
                    Objects.requireNonNull(mNetworkFragment).new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Undoing a re-kick lowers the count but never below zero: with the
                            // flag "true" and reKicks 3 the count becomes 2, and with reKicks 0 it
                            // would reach -1 and is reset to 0.
                            if (newsKick.user_re_kicked.equalsIgnoreCase("true")) {
                                newsKick.user_re_kicked = "false";
                                newsKick.reKicks -= 1L;
                                if (newsKick.reKicks < 0L)
                                    newsKick.reKicks = 0L;
                            } else {
                                // Adding a re-kick raises the count with no upper clamp, e.g. 3
                                // becomes 4.
                                newsKick.user_re_kicked = "true";
                                newsKick.reKicks += 1L;
                            }
                            mAdapter.updateItem(newsKick, position);

                        }
                    });
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        // Must be found before getNews runs, since every request below goes through this fragment.
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager().findFragmentById(R.id.network_fragment);
        userDetail = new PublicFunctions().myInfo(this);

        imgBack.setOnClickListener(view -> finish());

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NewsViewAdapter(this, mItemClickListener, new ArrayList<>());
        mRecyclerView.setAdapter(mAdapter);
        // Called after the adapter is attached, so onSuccess always has an adapter to fill.
        getNews();
    }


    private void getNews() {
        HashMap<String, Object> body = new HashMap<>();
        body.put("user_id", userDetail.id);
        body.put("country_iso", "USA");
        // The progress view stays visible until one of the two callbacks below hides it.
        mProgressView.setVisibility(View.VISIBLE);
        mNetworkFragment.enqueue(mNetworkFragment.getApi().getAddedNews(body),
                Objects.requireNonNull(mNetworkFragment).new CallBack<NewsKicksResponse>() {
                    @Override
                    public void onSuccess(NewsKicksResponse response) {
                        mProgressView.setVisibility(View.GONE);
                        // A null or empty list shows the empty view and leaves the adapter with
                        // whatever data it already held.
                        if (response.newsList != null && response.newsList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            mAdapter.setData(response.newsList);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(RetrofitError error, boolean showError) {
                        // The fragment's own error handling runs first; the screen then hides the
                        // progress view and falls back to the empty view.
                        super.onError(error, showError);
                        mProgressView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 200 that carry an intent are handled; a missing position
        // extra defaults to 0.
        if (requestCode == 200 && data != null) {
            String action = data.getStringExtra("action");
            int position = data.getIntExtra("position", 0);
            // Only the "Update" action changes anything; any other action string falls through the
            // switch and is ignored.
            switch (action) {
                case "Update":
                    // The returned item replaces the one at the returned position, and only that
                    // row is redrawn.
                    NewsKick newsKick = data.getParcelableExtra("News");
                    mAdapter.updateItem(newsKick, position);
                    break;
            }

        }
    }
}
