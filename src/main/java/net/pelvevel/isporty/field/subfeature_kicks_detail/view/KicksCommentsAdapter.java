/*
 * Shows kick comments in a RecyclerView, each row inflated from one layout that holds both a
 * top-level comment group and a reply group. onBindViewHolder picks the group from the comment's
 * parent value, hides the other, fills the visible one and sends its clicks to the CommentListener
 * given at construction, with deletes first passing through a confirmation dialog. Rows come from
 * mData, which callers replace with setData, extend with setItem and edit with updateItem and
 * removeItem; each change notifies the RecyclerView so rows are rebound. The signed-in user's
 * info, read once in the constructor, decides which rows show a delete button.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.listeners.CommentListener;
import net.pelvevel.isporty.models.KickComments;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;

public class KicksCommentsAdapter extends RecyclerView.Adapter<KicksCommentsAdapter.ViewHolder> {
    /**
     * Backing list for every position; it starts empty, so getItemCount is 0 until setData or
     * setItem adds rows.
     */
    private ArrayList<KickComments> mData = new ArrayList<>();
    Context context;
    PublicFunctions pf = new PublicFunctions();
    /**
     * Assigned only in the constructor; its id is compared with each comment's user_id to show
     * delete buttons on the user's own comments.
     */
    UserDetail myInfo;
    CommentListener commentListener;

    public KicksCommentsAdapter(Context context, CommentListener commentListener) {
        this.context = context;
        // pf is already set here because field initializers run before the constructor body.
        this.myInfo = pf.myInfo(this.context);
        this.commentListener = commentListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_comments, parent, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        KickComments comment = mData.get(position);
        // "0" as parent marks a top-level comment; anything else is a reply
        if (comment.parent.equalsIgnoreCase("0")) {
            setUpParentComment(holder, position, comment);
        } else {
            setUpChildComment(holder, position, comment);
        }
    }

    /**
     * Both groups' visibility is set on every bind because holders are recycled: a holder last
     * used for a reply still has the reply group showing. The else branches below exist for the
     * same reason, resetting views a previous row may have changed.
     */
    private void setUpParentComment(ViewHolder holder, int position, KickComments comment) {
        holder.childComment.setVisibility(View.GONE);
        holder.parantComment.setVisibility(View.VISIBLE);
        Glide.with(context).load(CommonUtils.decodeUrl(comment.user_profilePic)).into(holder.imgPostThumb);
        pf.activeText(context, holder.txtPostDescription, PublicFunctions.decode(comment.comment), null, null);
        holder.txtPostTime.setText(pf.getTime(comment.datetime));
        // KickComments carries two sets of name fields; the underscored ones win when user_f_name
        // is non-empty, otherwise the camelCase ones are used. For example user_f_name "A",
        // user_l_name "B", user_u_name "ab" gives "A B" and "@ab".
        if (comment.user_f_name != null && comment.user_f_name.length() > 0) {
            holder.txtUserName.setText(String.format("%s %s", comment.user_f_name, comment.user_l_name));
            holder.txtUserId.setText(String.format("@%s", comment.user_u_name));
        } else {
            holder.txtUserName.setText(String.format("%s %s", comment.user_fName, comment.user_lName));
            holder.txtUserId.setText(String.format("@%s", comment.user_uName));
        }
        // An empty comment_image hides the whole rounded frame, so a picture left from a recycled
        // row is not shown; Glide loads only when there is an image.
        if (comment.comment_image.length() > 0) {
            holder.imgCorner.setVisibility(View.VISIBLE);
            Glide.with(context).load(CommonUtils.decodeUrl(comment.comment_image)).into(holder.commentImage);
        } else
            holder.imgCorner.setVisibility(View.GONE);
        // Flags arrive as strings; only "true" in any letter case counts, and any other value
        // picks the inactive drawable.
        if (comment.user_favourite.equalsIgnoreCase("true")) {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy_active));
        } else {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy));
        }
        if (comment.re_kick.equalsIgnoreCase("true")) {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
        } else {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));
        }
        // Case-insensitive match against the signed-in user's id.
        if (comment.user_id.equalsIgnoreCase(myInfo.id)) {
            holder.deleteComment.setVisibility(View.VISIBLE);
        } else {
            holder.deleteComment.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind so a recycled holder never acts on its previous
        // comment; each lambda captures this row's position and comment.
        holder.commentImage.setOnClickListener(view -> commentListener.onImage(CommonUtils.decodeUrl(comment.comment_image)));
        // Only top-level rows get a reply action; the reply group has no reply button.
        holder.imgComments.setOnClickListener(v -> commentListener.onReply(position, comment));
        holder.imgKicks.setOnClickListener(v -> commentListener.onReckik(position, comment));
        holder.imgTrophy.setOnClickListener(v -> commentListener.onFavour(position, comment));
        // Delete does not go straight to the listener; popUp asks for confirmation first.
        holder.deleteComment.setOnClickListener(v -> {
            popUp(position, comment);
        });
        holder.imgPostThumb.setOnClickListener(view -> {
            commentListener.openProfile(comment.user_id);

        });
    }

    /**
     * Same steps as setUpParentComment for the reply group, but always with the camelCase name
     * fields and without a comment image or reply action.
     */
    private void setUpChildComment(ViewHolder holder, int position, KickComments comment) {
        holder.childComment.setVisibility(View.VISIBLE);
        holder.parantComment.setVisibility(View.GONE);
        Glide.with(context).load(CommonUtils.decodeUrl(comment.user_profilePic)).into(holder.child_imgPostThumb);
        pf.activeText(context, holder.child_txtPostDescription, PublicFunctions.decode(comment.comment), null, null);
        holder.child_txtPostTime.setText(pf.getTime(comment.datetime));
        holder.child_txtUserName.setText(String.format("%s %s", comment.user_fName, comment.user_lName));
        holder.child_txtUserId.setText(String.format("@%s", comment.user_uName));
        if (comment.user_favourite.equalsIgnoreCase("true")) {
            holder.child_imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy_active));
        } else {
            holder.child_imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy));
        }
        if (comment.user_id.equalsIgnoreCase(myInfo.id)) {
            holder.child_deleteComment.setVisibility(View.VISIBLE);
        } else {
            holder.child_deleteComment.setVisibility(View.GONE);
        }
        if (comment.re_kick.equalsIgnoreCase("true")) {
            holder.child_imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
        } else {
            holder.child_imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));
        }
        holder.child_imgKicks.setOnClickListener(v -> commentListener.onReckik(position, comment));
        holder.child_imgTrophy.setOnClickListener(v -> commentListener.onFavour(position, comment));
        holder.child_deleteComment.setOnClickListener(v -> {
            popUp(position, comment);
        });
        holder.child_imgPostThumb.setOnClickListener(view -> {
            commentListener.openProfile(comment.user_id);

        });
    }

    /**
     * The adapter does not remove the row here; onDelete receives the position captured at bind
     * time, and rows leave mData only through removeItem or setData.
     */
    private void popUp(int position, KickComments comment) {
        new AlertDialog.Builder(context)
                .setTitle("Warning")
                .setMessage("Do you really want to delete this comment?")
                .setPositiveButton("Delete", (dialog, which) -> {
                    commentListener.onDelete(position, comment);
                    // Closes the dialog once the listener has returned.
                    dialog.cancel();
                })
                .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                .show();
    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * position must be within 0..size-1, or ArrayList throws IndexOutOfBoundsException. Later rows
     * are rebound so that their listeners learn their new positions.
     */
    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // With 5 rows and position 1, size after removal is 4, so the range is rows 1 to 3, a
        // count of 3.
        notifyItemRangeChanged(position, mData.size() - position);
    }

    /**
     * position must be an existing index; set replaces without shifting, so only that row needs
     * rebinding.
     */
    public void updateItem(KickComments comment, int position) {
        mData.set(position, comment);
        notifyItemChanged(position);
    }

    /**
     * The elements are copied into mData and the caller's list object is not kept, so later
     * changes to it do not reach the adapter; every row is redrawn.
     */
    public void setData(List<KickComments> list) {
        mData.clear();
        mData.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Appends at the end; notifyDataSetChanged rebinds every row, not only the new last one.
     */
    public void setItem(KickComments comment) {
        mData.add(comment);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parantComment)
        RelativeLayout parantComment;
        @BindView(R.id.txtPostDescription)
        TextView txtPostDescription;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtUserId)
        TextView txtUserId;
        @BindView(R.id.txtPostTime)
        TextView txtPostTime;
        @BindView(R.id.imgPostThumb)
        CircleImageView imgPostThumb;
        @BindView(R.id.imgCorner)
        RoundKornerRelativeLayout imgCorner;
        @BindView(R.id.commentImage)
        ImageView commentImage;
        @BindView(R.id.imgComments)
        ImageView imgComments;
        @BindView(R.id.imgTrophy)
        ImageView imgTrophy;
        @BindView(R.id.imgKicks)
        ImageView imgKicks;
        @BindView(R.id.deleteComment)
        ImageView deleteComment;
        @BindView(R.id.childComment)
        RelativeLayout childComment;
        @BindView(R.id.child_txtPostDescription)
        TextView child_txtPostDescription;
        @BindView(R.id.child_txtUserName)
        TextView child_txtUserName;
        @BindView(R.id.child_txtUserId)
        TextView child_txtUserId;
        @BindView(R.id.child_txtPostTime)
        TextView child_txtPostTime;
        @BindView(R.id.child_imgPostThumb)
        CircleImageView child_imgPostThumb;
        @BindView(R.id.child_imgTrophy)
        ImageView child_imgTrophy;
        @BindView(R.id.child_imgKicks)
        ImageView child_imgKicks;
        @BindView(R.id.child_deleteComment)
        ImageView child_deleteComment;

        /**
         * Root view of the row, the same object passed to super as itemView.
         */
        public final View mView;


        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Must run after mView is assigned, since the views are looked up inside it; a layout
            // lacking any bound id makes this call throw.
            ButterKnife.bind(this, mView);
        }
    }
}
