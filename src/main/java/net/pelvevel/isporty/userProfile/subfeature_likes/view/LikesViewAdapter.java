/*
 * Feeds a RecyclerView with rows for UserKicks posts, each inflated from `item_kicks_fragment` and
 * filled in `loadKick`, with row taps forwarded to an ItemClickListener. The shared list `mData`
 * is mutated in place by `setData`, `removeItem`, `updateItem` and `addItem`, each followed by the
 * matching notify call so the list view stays in step. A per-row options popup chooses its entries
 * by comparing the post's `user_id` with the current user's id. Its actions open confirmation
 * dialogs, start a chat, share or report activity, or call back to the listener.
 */
package net.pelvevel.isporty.userProfile.subfeature_likes.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view.ChatUserView;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.Message;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserKicks;
import net.pelvevel.isporty.report.view.ReportIssueActivity;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.UtilKickImgs;

public class LikesViewAdapter extends RecyclerView.Adapter<LikesViewAdapter.ViewHolder> {
    private final LayoutInflater mLayoutInflater;
    UserDetail userDetail;
    /**
     * These strings are both the popup titles and the switch labels in `openOptionMenu`, so
     * changing one text changes the menu and its matching case together.
     */
    private static final String cancel = "Cancel";
    private static final String yellow = "Yellow Card";
    private static final String red = "Red Card";
    private static final String report = "Report";
    private static final String pass = "Share Via Pass";
    private static final String delete = "Delete";
    private static final String share = "Share Via";
    private final ItemClickListener<UserKicks> mItemClickListener;
    /**
     * Held by reference, not copied: `setData` clears and refills this same list, so the list
     * given to the constructor changes with it.
     */
    ArrayList<UserKicks> mData;
    String profileId;
    private final PublicFunctions pf = new PublicFunctions();
    /**
     * Kept between calls so that an already open menu is dismissed before a new one is created.
     */
    private PopupMenu popup;
    private final Context context;

    public LikesViewAdapter(Context context, ItemClickListener<UserKicks> itemClickListener, ArrayList<UserKicks> data,
                            String profileId) {
        mLayoutInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
        mData = data;
        this.profileId = profileId;
        this.context = context;
        // Read once here. `openOptionMenu` compares its `id` with each post's owner, and the pass
        // message uses its username, id and picture.
        userDetail = pf.myInfo(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_kicks_fragment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final UserKicks data = mData.get(position);
        loadKick(holder, position);
    }

    private void loadKick(ViewHolder holder, final int position) {
        Context context = mLayoutInflater.getContext();
        final UserKicks data = mData.get(position);

        // Post media go into the `layoutImgs` frame, and the poster's avatar is loaded into the
        // round thumbnail, with `profileimage` shown until it arrives.
        UtilKickImgs.setImages(data.files, holder.layoutImgs, context, pf);
        Glide.with(context)
                .load(CommonUtils.decodeUrl(data.user_profile_pic))
                .placeholder(R.drawable.profileimage)
                .into(holder.imgPostThumb);

        // Shows first and last name separated by one space, and the description is rendered
        // through `activeText` with the post's hashtag and user objects.
        holder.tvUserName.setText(String.format("%s %s", data.user_first_name, data.user_last_name));
        pf.activeText(context, holder.txtPostDescription, pf.decode(data.description), data.hashtags_objects, data.user_objects);

        holder.mView.setTag(data);

        // A username such as "jo" is shown as "@jo". The counters show `total_comments` and
        // `total_re_kicks` as plain numbers.
        holder.txtUserId.setText(String.format("@%s", data.username));
        holder.txtPostTime.setText(pf.getTime(data.date_created));
        holder.txtComments.setText(String.valueOf(data.total_comments));
        holder.txtKicks.setText(String.valueOf(data.total_re_kicks));

        holder.imgPostThumb.setTag(R.id.position, position);
        holder.imgOptions.setTag(position);

        // Every listener below captures the `position` of this bind, so rows after a removal must
        // be rebound to get correct indexes, which `removeItem` arranges.
        holder.imgOptions.setOnClickListener(v -> openOptionMenu(position, v));

        // Trophy and kick icons switch between two drawables on `user_favourite` and
        // `user_re_kicked`. Both branches set an image, so a recycled row never keeps the previous
        // post's state.
        if (data.user_favourite)
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy_active));
        else
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy));

        if (data.user_re_kicked)
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
        else
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));

        holder.imgPostThumb.setOnClickListener(v -> mItemClickListener.onProfileClick(data.user_id));

        holder.imgKicks.setOnClickListener(v -> mItemClickListener.onItemReKick(data, position));

        holder.imgTrophy.setOnClickListener(v -> mItemClickListener.onItemFavouriteKick(data, position));


        // Fires each time the final index is bound. With 20 items, binding position 19 calls
        // `scrollOnLastItem`, and it fires again if that row is rebound.
        if ((mData.size() - 1) == position)
            mItemClickListener.scrollOnLastItem();

        holder.mView.setOnClickListener(v -> mItemClickListener.onItemClick(data, position));
        holder.txtPostDescription.setOnClickListener(v -> mItemClickListener.onItemClick(data, position));
        holder.imgComments.setOnClickListener(v -> mItemClickListener.onlyComments(data, position));

    }


    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Replaces the whole content in place, then refreshes every row with `notifyDataSetChanged`.
     */
    public void setData(List<UserKicks> kicks) {
        mData.clear();
        mData.addAll(kicks);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPostThumb)
        public CircleImageView imgPostThumb;
        @BindView(R.id.imgTrophy)
        public ImageView imgTrophy;
        @BindView(R.id.rlUserInfo)
        public RelativeLayout rlUserInfo;
        @BindView(R.id.lltKickDetails)
        public LinearLayout lltKickDetails;
        @BindView(R.id.imgOptions)
        public ImageView imgOptions;
        @BindView(R.id.imgPostBanner)
        public FrameLayout layoutImgs;

        public View mView;

        @BindView(R.id.txtUserName)
        TextView tvUserName;
        @BindView(R.id.txtPostDescription)
        TextView txtPostDescription;
        @BindView(R.id.txtComments)
        TextView txtComments;
        @BindView(R.id.txtKicks)
        TextView txtKicks;
        @BindView(R.id.txtPostTime)
        TextView txtPostTime;
        @BindView(R.id.txtUserId)
        TextView txtUserId;

        @BindView(R.id.imgKicks)
        ImageView imgKicks;
        @BindView(R.id.imgComments)
        ImageView imgComments;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;

            ButterKnife.bind(this, mView);
        }
    }


    /**
     * Later positions shift down by one and those rows are rebound. Position must be a valid
     * index or remove throws.
     */
    public void removeItem(int Position) {
        mData.remove(Position);
        notifyItemRemoved(Position);
        // Rebinds from the removed index to the new end. With 10 items and `Position` 3, the size
        // becomes 9 and rows 3 to 8 (six rows) are refreshed, so their captured positions move
        // down by one.
        notifyItemRangeChanged(Position, mData.size() - Position);
    }

    /**
     * Asks for confirmation and only on "Mute" calls `onItemMuteUser`, with the position captured
     * when the menu was opened.
     */
    private void muteUser(final UserKicks object, int pos, final AlertDialog dialog) {

        new AlertDialog.Builder(mLayoutInflater.getContext())
                .setTitle("Warning")
                .setMessage("Do you really want to mute this user posts?")
                .setPositiveButton("Mute", (dialog1, which) -> {
                    mItemClickListener.onItemMuteUser(object, pos);
                    if (dialog != null) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", (dialog12, which) -> dialog12.cancel())
                .show();
    }

    private void blockUser(final UserKicks object, int pos, final AlertDialog dialog) {

        new AlertDialog.Builder(mLayoutInflater.getContext())
                .setTitle("Warning")
                .setMessage("Do you really want to block this user posts?")
                .setPositiveButton("Block", (dialog13, which) -> {

                    // Blocks the object passed in, at the position it holds when the user confirms.
                    mItemClickListener.onItemBlockUser(object, mData.indexOf(object));
                    if (dialog != null) {
                        dialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", (dialog14, which) -> dialog14.cancel())
                .show();
    }

    /**
     * The post is resolved from `pos` now. On confirm its index is looked up again with `indexOf`,
     * so a list change while the dialog is open still reports the post's current index.
     */
    private void showDeleteAlert(View v, int pos, final AlertDialog dialog) {
        final UserKicks kick = mData.get(pos);
        AlertDialog.Builder builder = new AlertDialog.Builder(mLayoutInflater.getContext());
        LayoutInflater inflater = mLayoutInflater;
        // The root view only supplies layout parameters; `false` keeps the dialog view from being
        // attached to it.
        @SuppressLint("InflateParams") View dialog_layout = inflater.inflate(R.layout.dialog_delete_post, (ViewGroup) v.getRootView(), false);
        builder.setView(dialog_layout);
        final AlertDialog alertDialog = builder.create();
        dialog_layout.findViewById(R.id.cancel).setOnClickListener(v1 -> alertDialog.dismiss());
        dialog_layout.findViewById(R.id.delete).setOnClickListener(v12 -> {
            alertDialog.dismiss();
            if (dialog != null) {
                dialog.cancel();
            }
            mItemClickListener.onItemDelete(kick, mData.indexOf(kick));
        });
        alertDialog.show();
    }

    /**
     * Replaces the item in place. The payload is not read by the two-argument `onBindViewHolder`
     * here, so the row is rebound in full.
     */
    public void updateItem(UserKicks userKick, int pos) {
        mData.set(pos, userKick);
        notifyItemChanged(pos, userKick);
    }

    /**
     * Builds a fresh popup for the row at `position`, after closing any previous one, and wires
     * each title to its action.
     */
    private void openOptionMenu(final int position, final View v) {
        final UserKicks kick = mData.get(position);

        if (popup != null) {
            popup.dismiss();
        }
        popup = new PopupMenu(v.getContext(), v);
        popup.getMenu().clear();
        final AlertDialog dialog = null;
        // Matching is case-insensitive. The owner sees Delete, Pass, Share and Cancel. Anyone else
        // sees Red Card, Yellow Card, Pass, Share, Report and Cancel.
        if (userDetail.id.equalsIgnoreCase(kick.user_id)) {
            popup.getMenu().add(delete);
            popup.getMenu().add(pass);
            popup.getMenu().add(share);
            popup.getMenu().add(cancel);
        } else {
            popup.getMenu().add(red);
            popup.getMenu().add(yellow);
            popup.getMenu().add(pass);
            popup.getMenu().add(share);
            popup.getMenu().add(report);
            popup.getMenu().add(cancel);
        }
        popup.setOnMenuItemClickListener(item -> {
            // Dispatch goes by the item's visible title, which works because each title is one of
            // the constant labels above.
            switch (item.getTitle().toString()) {
                case red:
                    blockUser(kick, position, dialog);
                    return true;
                case yellow:
                    muteUser(kick, position, dialog);
                    return true;
                case pass: {

                    Intent intent = new Intent(context, ChatUserView.class);
                    intent.putExtra("send", true);
                    // A null file list is replaced by an empty one and written back onto the post,
                    // so the size check below and the Message both get a list.
                    kick.files = kick.files == null ? new ArrayList<>() : kick.files;
                    // The message type is "Media" when the post has at least one file and "Text"
                    // otherwise. Both carry a new random UUID, status "Sending" and the current
                    // user's details.
                    intent.putExtra("message",
                            kick.files.size() > 0 ? new Message(UUID.randomUUID().toString(), pf.LTU(), kick.description,
                                    "Media", userDetail.username, userDetail.id, "Sending", kick.files, userDetail.profilePic, "", "", new HashMap<>())
                                    : new Message(UUID.randomUUID().toString(), pf.LTU(), kick.description,
                                    "Text", userDetail.username, userDetail.id, "Sending", kick.files, userDetail.profilePic, "", "", new HashMap<>()));
                    context.startActivity(intent);
                    return true;
                }
                case share:
                    ArrayList<String> files = kick.files == null ? new ArrayList<>() : kick.files;
                    String description = pf.decode(kick.description);
                    String name = kick.user_first_name + " " + kick.user_last_name;
                    // With two files the text becomes the header line, a blank line, the name, a
                    // blank line, the decoded description, then a "Links:" line and each decoded
                    // URL on its own line. With no files the Links part is left out.
                    String shareBody = "Share From iSporty\n\n" + name + "\n\n" + description;
                    shareBody = (files.size() > 0) ? shareBody + "\n\nLinks:\n" : shareBody;
                    for (String url : files) {
                        shareBody = shareBody + "\n" + CommonUtils.decodeUrl(url);
                    }
                    Intent intent2 = new Intent();
                    intent2.setAction(Intent.ACTION_SEND);
                    intent2.setType("text/plain");
                    intent2.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(intent2, "Share via"));

                    return true;
                case report: {

                    Intent intent1 = new Intent(context, ReportIssueActivity.class);
                    // The whole post object is passed under this key to the report screen.
                    intent1.putExtra("net.pelvevel.isporty_data_d", kick);
                    context.startActivity(intent1);
                    return true;
                }
                case cancel:
                    popup.dismiss();
                    return true;
                case delete:
                    // The index is looked up again rather than taking `position`, so a list
                    // changed since the bind still points at this post.
                    showDeleteAlert(v, mData.indexOf(kick), dialog);
                    return true;
            }
            // Titles that match no case are still reported as handled.
            return true;
        });
        popup.show();
    }

    /**
     * Appends at the end of `mData` and reports an insertion at `pos` to the RecyclerView.
     */
    public void addItem(UserKicks object, int pos) {
        mData.add(object);
        notifyItemInserted(pos);
    }

}
