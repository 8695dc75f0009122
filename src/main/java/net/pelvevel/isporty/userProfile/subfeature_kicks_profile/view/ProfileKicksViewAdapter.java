/*
 * Shows a user's kicks as RecyclerView rows and turns taps on those rows into ItemClickListener
 * callbacks or local actions. onCreateViewHolder inflates item_kicks_fragment into a ViewHolder,
 * whose fields ButterKnife binds. onBindViewHolder hands off to loadKick, which fills the row from
 * the UserKicks at that position and wires its click handlers. The options icon opens a PopupMenu
 * whose items depend on whether the post belongs to the signed-in user. Delete, block and mute ask
 * for confirmation in a dialog before calling the listener, while share and pass start activities
 * directly. Every element read from mData is cast to UserKicks, so the list must hold only that
 * type.
 */
package net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view;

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

public class ProfileKicksViewAdapter extends RecyclerView.Adapter<ProfileKicksViewAdapter.ViewHolder> {
    /**
     * These menu titles are also the switch keys in openOptionMenu, so the text shown is the text
     * matched, and each constant must be unique.
     */
    private static final String share = "Share Via";
    private static final String pass = "Share Via Pass";
    private static final String report = "Report";
    private static final String red = "Red Card";
    private static final String yellow = "Yellow Card";
    private static final String cancel = "Cancel";
    private static final String delete = "Delete";

    /**
     * Declared as List<Object>, but every read casts to UserKicks. setData swaps the reference,
     * while removeItem and updateItem change the list in place.
     */
    List<Object> mData;
    private final LayoutInflater mLayoutInflater;
    private final ItemClickListener<UserKicks> mItemClickListener;
    private final Context context;
    /**
     * Only one popup is kept at a time; opening a new menu dismisses the previous one.
     */
    private PopupMenu popup;
    private final PublicFunctions pf = new PublicFunctions();
     /**
      * The signed-in user, read once in the constructor. Its id decides which menu items a post
      * gets, and its name, id and picture fill a passed Message.
      */
     UserDetail userDetail;

    public ProfileKicksViewAdapter(Context context, ItemClickListener<UserKicks> mItemClickListener, ArrayList<Object> mData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = mItemClickListener;
        this.mData = mData;
        this.context = context;
        userDetail = pf.myInfo(context);
    }

    /* Open options menu*/

    private void openOptionMenu(final int position, final View view) {
        final UserKicks data = (UserKicks) mData.get(position);
        // Dismissing any open popup first keeps at most one menu on screen.
        if (popup != null) {
            popup.dismiss();
        }

        popup = new PopupMenu(view.getContext(), view);
        popup.getMenu().clear();
        // The post's owner is compared with the signed-in user, ignoring case. Own posts get
        // Delete, Pass, Share and Cancel. Other users' posts get Red Card, Yellow Card, Pass,
        // Share, Report and Cancel.
        if (userDetail.id.equalsIgnoreCase(data.user_id)) {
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
            // Dispatches on the clicked item's title, so it depends on the titles exactly matching
            // the constants above.
            switch (item.getTitle().toString()) {
                case delete:
                    showDeleteAlert(view, position, null);
                    break;
                case report:
                    Intent intent = new Intent(context, ReportIssueActivity.class);
                    intent.putExtra("net.pelvevel.isporty_data_d", data);
                    context.startActivity(intent);
                    break;
                case share:
                    ArrayList<String> ar = new ArrayList<>();
                    // A null file list is treated as empty, so the size check and the loop below
                    // work.
                    ar = data.files == null ? new ArrayList<>() : data.files;
                    String body = PublicFunctions.decode(data.description);
                    String name = data.user_first_name + " " + data.user_last_name;
                    String shareBody = "Share From iSporty\n\n" + name + "\n\n" + body;
                    // The Links header is added only when there is at least one file. For example,
                    // two files give the header text and body, a blank line, "Links:", and then
                    // one decoded URL per line.
                    shareBody = ar.size() > 0 ? shareBody + "\n\nLinks:\n" : shareBody;
                    for (String files : ar) {
                        shareBody = shareBody + "\n" + CommonUtils.decodeUrl(files);
                    }
                    Intent sharingIntent = new Intent();
                    sharingIntent.setAction(Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                    context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
                    break;
                case pass:
                    Intent sendPosttoPass = new Intent(context, ChatUserView.class);

                    sendPosttoPass.putExtra("send", true);
                    // A null file list is replaced with an empty list on the post itself. The list
                    // then sets the Message type: at least one file gives "Media", and none gives
                    // "Text".
                    data.files = data.files == null ? new ArrayList<>() : data.files;
                    Message msg = data.files.size() > 0 ? new Message(UUID.randomUUID().toString(), pf.LTU(), data.description, "Media", userDetail.username, userDetail.id, "Sending", data.files, userDetail.profilePic, "", "", new HashMap<>()) :
                            new Message(UUID.randomUUID().toString(), pf.LTU(), data.description, "Text", userDetail.username, userDetail.id, "Sending", data.files, userDetail.profilePic, "", "", new HashMap<>());
                    sendPosttoPass.putExtra("message", msg);
                    context.startActivity(sendPosttoPass);
                    break;
                case cancel:
                    popup.dismiss();
                    break;
                case red:
                    blockUser(data, position, null);
                    break;
                case yellow:
                    muteUser(data, position, null);
                    break;
            }
            // Returning true marks every click as handled, including a title that matches no case.
            return true;
        });


        popup.show();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_kicks_fragment, parent, false));
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final UserKicks data = (UserKicks) mData.get(position);
        loadKick(holder, position);
    }

    private void loadKick(final ViewHolder holder, final int position) {
        final Context contexts = mLayoutInflater.getContext();
        final UserKicks data = (UserKicks) mData.get(position);
        UtilKickImgs.setImages(data.files, holder.layoutImgs, contexts, pf);

        // The profile picture URL is decoded before loading, and the placeholder shows until Glide
        // sets the image.
        Glide.with(contexts).load(CommonUtils.decodeUrl(data.user_profile_pic))
                .placeholder(R.drawable.profileimage)
                .into(holder.imgPostThumb);
        holder.tvUserName.setText(String.format("%s %s", data.user_first_name, data.user_last_name));

        // The description is decoded, then passed to activeText together with the post's hashtag
        // and user objects.
        pf.activeText(contexts, holder.txtPostDescription, PublicFunctions.decode(data.description), data.hashtags_objects, data.user_objects);
        holder.mView.setTag(data);
        holder.txtUserId.setText(String.format("@%s", data.username));
        holder.txtPostTime.setText(pf.getTime(data.date_created));
        holder.txtComments.setText(String.valueOf(data.total_comments));

        holder.txtKicks.setText(String.valueOf(data.total_re_kicks));

        // Positions are stored as view tags, but the click lambdas below capture position and data
        // directly at bind time.
        holder.imgPostThumb.setTag(R.id.position, position);
        holder.imgOptions.setTag(position);
        holder.imgOptions.setOnClickListener(v -> openOptionMenu(position, v));
        // The trophy shows the active icon when the post is a user favourite. The kick icon uses
        // ic_kick when the user re-kicked the post, and ic_kick_black otherwise.
        holder.imgTrophy.setImageDrawable(data.user_favourite ? ContextCompat.getDrawable(contexts, R.drawable.ic_trophy_active) : ContextCompat.getDrawable(contexts, R.drawable.ic_trophy));
        holder.imgKicks.setImageDrawable(data.user_re_kicked ? ContextCompat.getDrawable(contexts, R.drawable.ic_kick) : ContextCompat.getDrawable(contexts, R.drawable.ic_kick_black));
        holder.imgPostThumb.setOnClickListener(v -> mItemClickListener.onProfileClick(data.user_id));
        holder.imgKicks.setOnClickListener(v -> mItemClickListener.onItemReKick(data, position));
        holder.imgTrophy.setOnClickListener(v -> mItemClickListener.onItemFavouriteKick(data, position));
        // Binding the last row notifies the listener. For example, with 10 items, binding position
        // 9 calls scrollOnLastItem.
        if (mData.size() - 1 == position)
            mItemClickListener.scrollOnLastItem();

        // Tapping the row or its description both lead to onItemClick with the same post and
        // position.
        holder.mView.setOnClickListener(v -> mItemClickListener.onItemClick(data, position));
        holder.txtPostDescription.setOnClickListener(v -> mItemClickListener.onItemClick(data, position));
        holder.imgComments.setOnClickListener(v -> mItemClickListener.onlyComments(data, position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /*add fetched data to listing */
    public void setData(List<Object> data) {
        // Replaces the list reference, so the adapter now shares the caller's list, then redraws
        // every row.
        mData = data;
        notifyDataSetChanged();
    }

    public void removeItem(int position) {
        mData.remove(position);
        notifyItemRemoved(position);
        // Rows from the removed index to the end are rebound so that their captured positions stay
        // current. For example, if 5 items remain after removing index 2, positions 2 to 4 (3
        // rows) are refreshed.
        notifyItemRangeChanged(position, mData.size() - position);
    }


    private void muteUser(final UserKicks data, final int position, AlertDialog alertDialog1) {

        // Only the Mute button calls onItemMuteUser; it then cancels alertDialog1 if one was
        // given. Callers in this adapter pass null.
        final AlertDialog.Builder builder = new AlertDialog.Builder(mLayoutInflater.getContext());

        builder.setTitle("Warning").setMessage("Do you really want to mute this user posts?")

                .setPositiveButton("Mute", (dialog, id) -> {
                    mItemClickListener.onItemMuteUser(data, position);
                    if (alertDialog1 != null)
                        alertDialog1.cancel();
                })

                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
                .show();

    }


    private void blockUser(final UserKicks data, final int position, AlertDialog alertDialog1) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(mLayoutInflater.getContext());

        builder.setTitle("Warning").setMessage("Do you really want to block this user posts?")

                .setPositiveButton("Block", (dialog, id) -> {
                    // On confirmation, onItemBlockUser receives whatever post is at this position
                    // in mData at that moment, together with the position.
                    mItemClickListener.onItemBlockUser((UserKicks) mData.get(position), position);
                    if (alertDialog1 != null)
                        alertDialog1.cancel();
                })
                .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel())
                .show();

    }

    private void showDeleteAlert(final View v, final int position, AlertDialog alertDialog1) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mLayoutInflater.getContext());
        // Get the layout inflater
        LayoutInflater inflater = mLayoutInflater;

        // The custom delete layout is inflated against the root view only for layout parameters
        // and is not attached; its cancel and delete buttons control the dialog.
        View convertView = inflater.inflate(R.layout.dialog_delete_post, (ViewGroup) v.getRootView(), false);
        builder.setView(convertView);
        AlertDialog alertDialog = builder.create();
        convertView.findViewById(R.id.cancel).setOnClickListener(v1 -> alertDialog.dismiss());

        convertView.findViewById(R.id.delete).setOnClickListener(v12 -> {
            alertDialog.dismiss();
            if (alertDialog1 != null)
                alertDialog1.cancel();
            // The dialog is dismissed before the listener hears of the delete. This adapter does
            // not remove the row here; removeItem is a separate call.
            mItemClickListener.onItemDelete((UserKicks) mData.get(position), position);

        });

        alertDialog.show();

    }

    /**
     * Replaces the post at index and passes it as the payload to notifyItemChanged. Because only
     * the two-argument onBindViewHolder is overridden, the row is fully rebound.
     */
    public void updateItem(UserKicks user, int index) {
        mData.set(index, user);
        notifyItemChanged(index, user);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The whole row view. loadKick sets its tag to the UserKicks and makes a tap on it open
         * the post through onItemClick.
         */
        public View mView;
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
}
