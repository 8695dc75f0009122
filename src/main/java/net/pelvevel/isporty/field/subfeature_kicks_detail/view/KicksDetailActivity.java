/*
 * Shows one kick and its comment thread, and reports the outcome to the screen that opened it.
 * onCreate reads the kick, its list position and an onlyComments flag from the launching Intent;
 * only when the flag is false is the kick shown in its own list and a result set on exit. Each
 * onStart reloads the comments through the network fragment, puts replies right after their
 * parents, and copies the row count into the kick. The two listeners turn taps into API calls
 * whose callbacks hide the progress view and patch the adapters. Delete, block and back all end in
 * onBackUpdate, which sets result code 200 with an "Update" or "Delete" action.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.UpdateColors;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.fragments.EmptyFragment;
import net.pelvevel.isporty.listeners.CommentListener;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.BaseResponse;
import net.pelvevel.isporty.models.CommentResponse;
import net.pelvevel.isporty.models.KickComments;
import net.pelvevel.isporty.models.RetrofitError;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.newkick.NewKickActivity;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

 /*
 * This Activity is using for see Particular kick and his comments
 * If onlyComments value is true then the kick recycler is not filled
 * */

public class KicksDetailActivity extends AppCompatActivity {

    @BindView(R.id.commentrecyclerView)
    EmptyViewRecyclerView commentrecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.imgBack)
    ImageView imgBack;

    @BindView(R.id.kickrecyclerView)
    RecyclerView kickrecyclerView;

    /**
     * Overlay shown during delete, block, mute and the comment load; each of those requests hides
     * it again in both its success and error callbacks.
     */
    @BindView(R.id.progress_view)
    RelativeLayout mProgressView;
    /**
     * Opens the new-comment screen as a top-level comment on the kick, with no parent comment id.
     */
    @BindView(R.id.fabNewKick)
    Button btnSend;

    /**
     * Created only when onlyComments is false, so it stays null in comment-only mode;
     * updateTotalComments checks for null, and onBackUpdate reads it only inside its !onlyComments
     * branch.
     */
    KickDetailsAdapter mKickViewAdapter;
    KicksCommentsAdapter mKickCommentsAdapter;
    /*Network Fragment*/
    private EmptyFragment mNetworkFragment;
    /**
     * Kick read from the Intent; its id is the kick_id for loading comments, deleting comments and
     * writing new ones.
     */
    private UserKicks mPreviousKick;
    UserDetail userDetail;
    /**
     * Row index of the kick in the caller's list, echoed back in the result Intent; it is 0 when
     * the extra is missing.
     */
    private int kickposition;
    private boolean onlyComments = false;
    /**
     * Holds exactly one item, the opened kick at index 0; updateTotalComments casts that entry to
     * UserKicks and hands the whole list to the kick adapter again.
     */
    ArrayList<Object> allKicks = new ArrayList<>();
    /**
     * Handles taps inside the comment list; each action sends a map keyed by the server's field
     * names and changes local state only in the success callback.
     */
    private final CommentListener commentListener = new CommentListener() {
        @Override
        public void onDelete(final int position, final KickComments comments) {
            mProgressView.setVisibility(View.VISIBLE);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_id", userDetail.id);
            hashMap.put("kick_id", mPreviousKick.id);
            hashMap.put("comment_id", comments.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .deleteKickComment(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    mKickCommentsAdapter.removeItem(position);
                    updateTotalComments();
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onFavour(final int position, final KickComments kickComments) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("comment_id", kickComments.id);
            hashMap.put("user_id", userDetail.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .addFavouriteKickComment(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (kickComments.user_favourite.equalsIgnoreCase("true")) {
                        kickComments.user_favourite = "false";
                    } else {
                        kickComments.user_favourite = "true";
                    }
                    mKickCommentsAdapter.updateItem(kickComments, position);

                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                }
            });
        }

        @Override
        public void onReckik(final int position, final KickComments kickComments) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("comment_id", kickComments.id);
            hashMap.put("user_id", userDetail.id);

            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .addReKickComment(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    if (kickComments.re_kick.equalsIgnoreCase("true")) {
                        kickComments.re_kick = "false";
                    } else {
                        kickComments.re_kick = "true";
                    }
                    mKickCommentsAdapter.updateItem(kickComments, position);
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                }
            });
        }

        @Override
        public void onReply(int position, KickComments comment) {
            addComment(comment.id, comment.user_uName);
        }

        @Override
        public void onImage(String userImage) {
            ArrayList<String> imageurl = new ArrayList<>();
            imageurl.add(userImage);
            new PublicFunctions().showMediaViewer(KicksDetailActivity.this, imageurl, 0);
        }

        @Override
        public void openProfile(String username) {
            new PublicFunctions().openProfiel(KicksDetailActivity.this, username);
        }


    };
    /**
     * Handles actions on the kick row; delete and block both close the screen once the server
     * succeeds.
     */
    private final ItemClickListener<UserKicks> mItemClickListener = new ItemClickListener<UserKicks>() {
        @Override
        public void onItemDelete(UserKicks kick, int position) {
            mProgressView.setVisibility(View.VISIBLE);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("user_id", userDetail.id);
            hashMap.put("kick_id", kick.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi().deleteKick(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    onBackUpdate(false);
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onItemBlockUser(UserKicks kick, int position) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("kick_id", kick.id);
            hashMap.put("target_user_id", kick.user_id);
            hashMap.put("is_blocked", "true");
            mProgressView.setVisibility(View.VISIBLE);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .blockAndUnblockKick(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    onBackUpdate(false);
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                    mProgressView.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public void onItemFavouriteKick(final UserKicks kick, final int position) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("kick_id", kick.id);
            hashMap.put("user_id", new PublicFunctions().myInfo(getApplicationContext()).id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .addFavouriteKick(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    Toast.makeText(getApplicationContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                    if (kick.user_favourite) {
                        kick.user_favourite = false;
                    } else {
                        kick.user_favourite = true;
                    }
                    mKickViewAdapter.updateItem(kick, position);
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                }
            });
        }

        @Override
        public void onItemMuteUser(UserKicks kick, int position) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("kick_id", kick.id);
            hashMap.put("target_user_id", kick.user_id);
            hashMap.put("is_muted", "true");
            mProgressView.setVisibility(View.VISIBLE);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .muteAndUnmuteKick(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    mProgressView.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), baseResponse.message, Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onError(RetrofitError error, boolean status) {
                    super.onError(error, status);
                    mProgressView.setVisibility(View.GONE);
                }

            });
        }

        @Override
        public void onItemClick(UserKicks kick, int position) {

        }

        @Override
        public void onItemReKick(UserKicks kick, int position) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("kick_id", kick.id);
            hashMap.put("user_id", userDetail.id);
            mNetworkFragment.enqueue(mNetworkFragment.getApi()
                    .addReKick(hashMap), mNetworkFragment.new CallBack<BaseResponse>() {
                @Override
                public void onSuccess(BaseResponse baseResponse) {
                    String msg = baseResponse.message;
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                    // Example: total 3 with the re-kicked message becomes 4 and the flag true;
                    // total 0 with any other message stays 0 and the flag becomes false.
                    int totalreKicks = kick.total_re_kicks;
                    // The server message tells whether the kick was re-kicked or the re-kick was undone
                    if (msg.equalsIgnoreCase("Kick has been re-kicked successfully!")) {
                        kick.user_re_kicked = true;
                        totalreKicks = totalreKicks + 1;
                    } else {
                        kick.user_re_kicked = false;
                        // Keeps the count from going below zero when an undo arrives for a total
                        // that is already 0.
                        if (totalreKicks > 0) {
                            totalreKicks = totalreKicks - 1;
                        } else {
                            totalreKicks = 0;
                        }
                    }
                    kick.total_re_kicks = totalreKicks;
                    mKickViewAdapter.updateItem(kick, position);
                }
            });
        }

        @Override
        public void onProfileClick(String userName) {
            new PublicFunctions().openProfiel(KicksDetailActivity.this, userName);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_kicks_detail);
        ButterKnife.bind(this);
        mNetworkFragment = (EmptyFragment) getSupportFragmentManager()
                .findFragmentById(R.id.network_fragment);

        userDetail = new PublicFunctions().myInfo(this);
        // The extra keys must match the ones the launching screen writes.
        mPreviousKick = getIntent().getParcelableExtra("net.pelvevel.isporty_data_d");
        kickposition = getIntent().getIntExtra("net.pelvevel.isportyitem_position", 0);

        onlyComments = getIntent().getBooleanExtra("onlyComments", false);

        // The kick is added in both modes so that updateTotalComments can always read index 0.
        allKicks.add(mPreviousKick);
        if (!onlyComments) {
            kickrecyclerView.setLayoutManager(new LinearLayoutManager(KicksDetailActivity.this));
            // The adapter starts with an empty list and receives allKicks right after.
            mKickViewAdapter = new KickDetailsAdapter(KicksDetailActivity.this, mItemClickListener, new ArrayList<Object>());
            kickrecyclerView.setAdapter(mKickViewAdapter);
            mKickViewAdapter.setData(allKicks);
        }
        commentrecyclerView.setLayoutManager(new LinearLayoutManager(KicksDetailActivity.this));
        commentrecyclerView.setEmptyView(emptyView);
        // The comment adapter is created in both modes, unlike the kick adapter.
        mKickCommentsAdapter = new KicksCommentsAdapter(KicksDetailActivity.this, commentListener);
        commentrecyclerView.setAdapter(mKickCommentsAdapter);


        imgBack.setOnClickListener(v -> {
            onBackUpdate(true);
        });
        // "" as the comment id marks a top-level comment; the reply target is the kick's author.
        btnSend.setOnClickListener(v -> {
            addComment("", mPreviousKick.username);

        });
        // Tints the toolbar with the first entry of the user's color array.
        toolbar.setBackgroundColor(UpdateColors.getUserColors(this)[0]);

    }


    @Override
    protected void onStart() {
        super.onStart();
        getComments(true);

    }

    @Override
    public void onBackPressed() {
        onBackUpdate(true);
    }

    /**
     * isProgress only controls the overlay; the one caller passes true. The empty view stays
     * hidden while the request runs.
     */
    private void getComments(boolean isProgress) {
        emptyView.setVisibility(View.GONE);
        if (isProgress) {
            mProgressView.setVisibility(View.VISIBLE);
        }

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("kick_id", mPreviousKick.id);
        // The signed-in user's id, so the comments carry this user's trophy and re-kick flags.
        hashMap.put("user_id", userDetail.id);
        mNetworkFragment.enqueue(mNetworkFragment.getApi()
                .getKickComments(hashMap), mNetworkFragment.new CallBack<CommentResponse>() {
            @Override
            public void onSuccess(CommentResponse kicksResponse) {
                mProgressView.setVisibility(View.GONE);
                // With a null or empty list the adapter keeps its current rows and the count is
                // left unchanged.
                if (kicksResponse.comments != null && kicksResponse.comments.size() > 0) {
                    mKickCommentsAdapter.setData(getAllComments(kicksResponse));
                    updateTotalComments();
                }
            }

            @Override
            public void onError(RetrofitError error, boolean status) {
                super.onError(error, status);
                mProgressView.setVisibility(View.GONE);
            }
        });
    }

    // Flattens top-level comments and their child comments into one list
    private ArrayList<KickComments> getAllComments(CommentResponse allcomments) {
        ArrayList<KickComments> kickComments = new ArrayList<>();
        // Handles a single level of children, in order: parent A with replies a1, a2, then parent
        // B gives A, a1, a2, B.
        for (KickComments comments : allcomments.comments) {
            kickComments.add(comments);
            if (comments.child_comments != null) {
                for (KickComments childs : comments.child_comments) {
                    kickComments.add(childs);
                }
            }
        }
        return kickComments;
    }

    /**
     * Starts NewKickActivity in reply mode without waiting for a result; onStart reloads the
     * comments afterwards.
     */
    private void addComment(String commentId, String tousername) {
        Intent intent = new Intent(this, NewKickActivity.class);
        intent.putExtra("kickId", mPreviousKick.id);
        intent.putExtra("replyTo", tousername);
        intent.putExtra("fromComment", true);
        intent.putExtra("commentid", commentId);
        startActivity(intent);
    }

    /**
     * In comment-only mode no result is set and the activity just finishes. Callers must check for
     * the code 200, not RESULT_OK.
     */
    private void onBackUpdate(boolean isUpdate) {
        if (!onlyComments) {
            if (isUpdate) {
                Intent intent = new Intent();
                intent.putExtra("position", kickposition);
                intent.putExtra("action", "Update");
                // The kick comes from the adapter's data, which was set from allKicks, so index 0
                // carries the toggles and counts changed on this screen.
                intent.putExtra("kick", (UserKicks) mKickViewAdapter.mData.get(0));
                setResult(200, intent);
            } else {
                Intent intent = new Intent();
                intent.putExtra("position", kickposition);
                intent.putExtra("action", "Delete");
                setResult(200, intent);
            }
        }
        finish();
    }

    private void updateTotalComments() {
        // total_comments becomes the flattened row count, so replies count too: 2 top-level
        // comments with 3 replies give 5.
        UserKicks kick = (UserKicks) allKicks.get(0);
        kick.total_comments = mKickCommentsAdapter.getItemCount();
        if (mKickViewAdapter != null) {
            mKickViewAdapter.setData(allKicks);
        }
    }
}
