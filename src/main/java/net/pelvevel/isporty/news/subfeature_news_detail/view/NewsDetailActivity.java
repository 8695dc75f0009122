/*
 * Shows one news item above its comment thread and hands the item back to the caller on exit.
 * onCreate reads the item, its list position and an onlyComments flag from the launching intent.
 * It wraps the item in a one-element list for the news adapter, which is skipped when onlyComments
 * is true, and sets up the comments adapter. onStart then loads comments through the
 * EmptyFragment's API and enqueue. The two listener fields turn taps into requests or activity
 * launches. Leaving by the back arrow or the back button returns the possibly changed item with
 * result code 200.
 */
package net.pelvevel.isporty.news.subfeature_news_detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_kicks_detail.view.KicksCommentsAdapter;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.listeners.CommentListener;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.mediaviewer.MediaViewer;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.CommentResponse;
import net.pelvevel.isporty.models.KickComments;
import net.pelvevel.isporty.models.NewsKick;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.newkick.NewKickActivity;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

public class NewsDetailActivity extends AppCompatActivity {

    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.kickrecyclerView)
    RecyclerView kickrecyclerView;
    @BindView(R.id.commentrecyclerView)
    RecyclerView commentrecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;

    /**
     * Found by the id network_fragment after setContentView. Every request in this activity is
     * built from its getApi() and run through its enqueue, with results delivered to its CallBack
     * subclasses.
     */
    private EmptyFragment mNetworkFragment;


    KicksCommentsAdapter mKickCommentsAdapter;
    NewsDetailsAdapter mKickViewAdapter;
    @BindView(R.id.fabNewKick)
    Button btnSend;
    /**
     * Index of this item in the caller's list, defaulting to 0. It is sent back unchanged in the
     * result so the caller knows which row to update.
     */
    private int kickposition;
    UserDetail userDetail;
    /**
     * When true, the news row is never set up and mKickViewAdapter stays null, so
     * updateTotalComments and onBackUpdate must check before using that adapter.
     */
    private boolean onlyComments = false;
    /**
     * The item from the intent. Its id keys comment loading and new comments, and the favourite
     * and re-kick toggles change this same object in place because allKicks holds the same
     * reference.
     */
    private NewsKick mPreviousKick;
    /**
     * Always holds just the one intent item. The news adapter is given this list itself rather
     * than a copy, so its updateItem writes straight into it.
     */
    ArrayList<NewsKick> allKicks = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        // Must follow setContentView so the bound views exist; the toolbar is used on the next
        // line.
        ButterKnife.bind(this);

        // The toolbar takes the first entry of the colour array returned by UpdateColors.
        toolbar.setBackgroundColor(UpdateColors.getUserColors(this)[0]);
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager()
                .findFragmentById(R.id.network_fragment);

        //Retrieve data from Previous Activity
        userDetail = new PublicFunctions().myInfo(this);
        // These keys must match what the launching screen puts in the intent. A missing position
        // reads as 0 and a missing onlyComments as false.
        mPreviousKick = getIntent().getParcelableExtra("net.pelvevel.isporty_data_d");
        kickposition = getIntent().getIntExtra("net.pelvevel.isportyitem_position",0);
        onlyComments = getIntent().getBooleanExtra("onlyComments", false);

        // The adapter works on a list, so the single item is wrapped. Index 0 of this list is what
        // onBackUpdate returns.
        allKicks.add(mPreviousKick);

        //News item list, hidden when only comments are shown
        if(!onlyComments) {
            kickrecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Created with an empty list and then switched to allKicks by setData, which keeps the
            // reference instead of copying.
            mKickViewAdapter = new NewsDetailsAdapter(this, mItemClickListener,new ArrayList<>());
            kickrecyclerView.setAdapter(mKickViewAdapter);
            mKickViewAdapter.setData(allKicks);
        }

        commentrecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mKickCommentsAdapter = new KicksCommentsAdapter(this, commentListener);
        commentrecyclerView.setAdapter(mKickCommentsAdapter);

        // The back arrow and the system back button both go through onBackUpdate(true), so the
        // result is set the same way either way.
        imgBack.setOnClickListener(view -> onBackUpdate(true));

        // An empty comment id marks a new top-level comment, and the item title fills the reply-to
        // text.
        btnSend.setOnClickListener(view -> addComment("",mPreviousKick.title));
    }

    @Override
    protected void onStart() {
        // Comments reload on every onStart, so coming back from NewKickActivity after posting
        // shows the new comment.
        super.onStart();

        //Load Comments
        getComments(true);
    }

    @Override
    public void onBackPressed() {
        onBackUpdate(true);
    }

    /**
     * showBar only decides whether the progress overlay appears; both the success and the error
     * path hide it again.
     */
    private void getComments(boolean showBar){
        if (showBar)
            mProgressView.setVisibility(View.VISIBLE);

        HashMap<String, Object> bodyMap = new HashMap<>();
        // The request body has the single key news_id.
        bodyMap.put("news_id", mPreviousKick.id);

        mNetworkFragment.enqueue(mNetworkFragment.getApi().getSpecificNewsComment(bodyMap), mNetworkFragment.new CallBack<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse response) {
                mProgressView.setVisibility(View.GONE);
                // A null or empty list shows the empty view and leaves the adapter's current rows
                // as they are.
                if(response.comments != null && response.comments.size() > 0) {
                    emptyView.setVisibility(View.GONE);
                    mKickCommentsAdapter.setData(getAllComments(response));
                    updateTotalComments();
                } else
                    emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError(RetrofitError e, boolean isUnauthorise) {
                // The fragment's own error handling runs first, then the overlay is hidden.
                super.onError(e, isUnauthorise);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Flattens the thread into display order, with each top-level comment followed by its direct
     * replies. For example, A with replies A1 and A2, then B, gives A, A1, A2, B. A null replies
     * list is skipped, and replies of replies are not walked.
     */
    private ArrayList<KickComments> getAllComments(CommentResponse response){
        ArrayList<KickComments> temp = new ArrayList<>();

        for(KickComments comment : response.comments){
            temp.add(comment);
            if(comment.replies != null){
                for (KickComments reply : comment.replies)
                    temp.add(reply);
            }
        }

        return temp;
    }

    //*****************************Comment Listener************************************************
    private final CommentListener commentListener = new CommentListener() {
        @Override
        public void onDelete(int position, KickComments kickComments) {
            mProgressView.setVisibility(View.VISIBLE);

            HashMap<String, Object> bodyMap = new HashMap<>();

            Observable<BaseResponse> observable;

            // A parent of "0" marks a top-level comment, which is deleted by comment_id. Any other
            // parent marks a reply, deleted by comment_reply_id through a separate endpoint.
            if(kickComments.parent.equalsIgnoreCase("0")) {
                bodyMap.put("comment_id", kickComments.id);
                observable = mNetworkFragment.getApi().deleteNewsComment(bodyMap);
            } else {
                bodyMap.put("comment_reply_id", kickComments.id);
                observable = mNetworkFragment.getApi().deleteNewsCommentReply(bodyMap);
            }

            mNetworkFragment.enqueue(observable, mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse response) {
                    mProgressView.setVisibility(View.GONE);
                    // The row is dropped locally instead of reloading the whole thread.
                    mKickCommentsAdapter.removeItem(position);
                    updateTotalComments();
                }

                @Override
                public void onError(RetrofitError error, boolean isUnauthorise) {
                    super.onError(error, isUnauthorise);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFavour(int position, KickComments kickComments) {
            // Favour and re-kick on a comment only flip the string flag and redraw the row; no
            // request is sent from here.
            if(kickComments.user_favourite.equalsIgnoreCase("true"))
                kickComments.user_favourite = "false";
            else
                kickComments.user_favourite = "true";

            mKickCommentsAdapter.updateItem(kickComments, position);
        }

        @Override
        public void onReckik(int position, KickComments kickComments) {
            if(kickComments.re_kick.equalsIgnoreCase("true"))
                kickComments.re_kick = "false";
            else
                kickComments.re_kick = "true";

            mKickCommentsAdapter.updateItem(kickComments, position);
        }

        @Override
        public void onReply(int position, KickComments kickComments) {
            // A reply reuses addComment, with this comment's id as the parent and its author's
            // user name as the reply-to text.
            addComment(kickComments.id,kickComments.user_uName);
        }

        @Override
        public void onImage(String url) {
            // MediaViewer takes a list of URLs and a start index, so a one-element list with index
            // 0 opens just this image.
            Intent mediaViewer = new Intent(getApplicationContext(), MediaViewer.class);
            ArrayList<String> temp = new ArrayList<>();
            temp.add(url);
            mediaViewer.putExtra("allUrls", temp);
            mediaViewer.putExtra("current", 0);
            startActivity(mediaViewer);
        }

        @Override
        public void openProfile(String uid) {
            new PublicFunctions().openProfiel(NewsDetailActivity.this,uid);
        }
    };

    /**
     * Both top-level comments and replies are written in NewKickActivity. The news id and the
     * fromComment and fromNews flags tell it where the text goes, and commentid is empty for a
     * top-level comment.
     */
    private void addComment(String commentId, String replyToUser) {
        Intent newKick = new Intent(NewsDetailActivity.this, NewKickActivity.class);
        newKick.putExtra("kickId", String.valueOf(mPreviousKick.id));
        newKick.putExtra("replyTo", replyToUser);
        newKick.putExtra("fromComment", true);
        newKick.putExtra("fromNews", true);
        newKick.putExtra("commentid",commentId);
        startActivity(newKick);
    }

    /**
     * When the news row exists, returns element 0 of the adapter's list, the same object the
     * favourite and re-kick toggles changed, so the caller can replace its row at kickposition.
     * With onlyComments true or addList false, no result is set and the activity just finishes.
     */
    private void onBackUpdate(boolean addList){
        if(!onlyComments && addList) {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("position",kickposition);
            returnIntent.putExtra("action","Update");
            returnIntent.putExtra("News",mKickViewAdapter.mData.get(0));
            setResult(200,returnIntent);
        }

        finish();
    }

    /**
     * Rebinds the single news row by handing allKicks to the adapter again. This does nothing when
     * onlyComments left the adapter null.
     */
    private void updateTotalComments(){
        if(mKickViewAdapter != null)
            mKickViewAdapter.setData(allKicks);
    }

    private final ItemClickListener<NewsKick> mItemClickListener =
            new ItemClickListener<NewsKick>() {

                // Tapping the item body does nothing on this screen.
                @Override
                public void onItemClick(NewsKick kick, int position) {

                }

                @Override
                public void onItemFavouriteKick(NewsKick kick, int position) {
                    HashMap<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("news_id", kick.id);
                    // The user id comes from PublicFunctions.myInfo, read in onCreate.
                    bodyMap.put("user_id", userDetail.id);

                    mNetworkFragment.enqueue(mNetworkFragment.getApi().addNewsFavourite(bodyMap), mNetworkFragment.new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // The flag flips only after the request succeeds, so a failure goes to
                            // the CallBack's default error handling and the item keeps its old
                            // state.
                            if(kick.userFavourite.equalsIgnoreCase("true"))
                                kick.userFavourite = "false";
                            else
                                kick.userFavourite = "true";

                            mKickViewAdapter.updateItem(kick, position);
                        }
                    });
                }

                @Override
                public void onItemReKick(NewsKick kick, int position) {
                    HashMap<String, Object> bodyMap = new HashMap<>();
                    bodyMap.put("news_id", kick.id);
                    bodyMap.put("user_id", userDetail.id);

                    mNetworkFragment.enqueue(mNetworkFragment.getApi().addNewsReKick(bodyMap), mNetworkFragment.new CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            // Each success flips the flag and moves the count by one. For example,
                            // 3 while re-kicked becomes 2 and false, while 3 while not re-kicked
                            // becomes 4 and true. The count is held at 0 so it never goes
                            // negative.
                            if(kick.user_re_kicked.equalsIgnoreCase("true")) {
                                kick.user_re_kicked = "false";
                                kick.reKicks -= 1;
                                if(kick.reKicks < 0)
                                    kick.reKicks = 0;
                            }
                            else {
                                kick.user_re_kicked = "true";
                                kick.reKicks += 1;
                            }

                            mKickViewAdapter.updateItem(kick, position);
                        }
                    });
                }

                @Override
                public void onProfileClick(String uid) {
                    // Opens the tapped user's profile with request code 100, passing the uid under
                    // the key the profile screen reads.
                    Intent userProfile = new Intent(getApplicationContext(), UserProfileActivity.class);
                    userProfile.putExtra("net.pelvevel.isportyuser_id",uid);
                    startActivityForResult(userProfile,100);
                }

            };

}
