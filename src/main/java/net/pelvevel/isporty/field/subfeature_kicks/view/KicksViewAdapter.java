/*
 * Shows a list of kick posts in a RecyclerView and turns taps on each row into calls on an
 * ItemClickListener. Rows are inflated from item_kicks_fragment and bound by position from the
 * shared mData list, and each click handler captures the position and model it was bound with. The
 * options button opens a popup whose entries differ for the signed-in user's own posts; choosing
 * an entry starts an activity, shows a confirmation dialog or forwards to the listener. When the
 * adapter serves search results, checkIsSearch registers it on the hosting SearchResult before the
 * listener is called.
 */
package net.pelvevel.isporty.field.subfeature_kicks.view;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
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
import net.pelvevel.isporty.search.searchresult.SearchResult;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.UtilKickImgs;

public class KicksViewAdapter extends RecyclerView.Adapter<KicksViewAdapter.ViewHolder> {
    /**
     * These titles also serve as the keys of the popup's switch: a clicked item is dispatched by
     * its title text, so changing a label here changes both what is shown and what is matched.
     */
    private static final String cancel = "Cancel";
    private static final String delete = "Delete";
    private static final String pass = "Share Via Pass";
    private static final String report = "Report";
    private static final String red = "Red Card";
    private static final String yellow = "Yellow Card";
    private static final String share = "Share Via";

    private final LayoutInflater mLayoutInflater;
    private final PublicFunctions pf = new PublicFunctions();
    private final Context context;
    /**
     * Read once in the constructor. Its id decides which popup menu a row gets, and its username,
     * id and profile picture go into messages built for passing.
     */
    UserDetail userDetail;
    /**
     * Every entry is cast to UserKicks when bound; a null entry is routed to loadAdd instead of
     * loadKick.
     */
    List<Object> mData;
    private final ItemClickListener<UserKicks> mItemClickListener;
    private PopupMenu popup;

    private boolean isSearch = false;

    //This is the Constructor
    public KicksViewAdapter(Context context, ItemClickListener<UserKicks> itemClickListener,
                            ArrayList<Object> data, boolean isSearch) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
        this.mData = data;
        this.context = context;
        userDetail = pf.myInfo(context);
        this.isSearch = isSearch;
    }

    private void openOptionMenu(final int i, final View view) {
        final UserKicks model = (UserKicks) mData.get(i);
        // Dismissing any earlier popup first keeps at most one menu on screen when options are
        // tapped on several rows.
        if (popup != null) {
            popup.dismiss();
        }
        popup = new PopupMenu(view.getContext(), view);
        popup.getMenu().clear();
        // A case-insensitive match between the user's id and the post's user_id selects the owner
        // menu: Delete, Share Via Pass, Share Via, Cancel. Any other post gets Red Card, Yellow
        // Card, Share Via Pass, Share Via, Report, Cancel. For ids "Ab1" and "ab1" the owner menu
        // is shown.
        if (userDetail.id.equalsIgnoreCase(model.user_id)) {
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
            switch (item.getTitle().toString()) {
                case red:
                    blockUser(model, i, null);
                    return true;
                case yellow:
                    muteUser(model, i, null);
                    return true;
                case pass:
                    Intent intent = new Intent(context, ChatUserView.class);
                    intent.putExtra("send", true);
                    // A null file list is replaced on the model itself, so both the size check
                    // below and the Message see an empty list instead of null.
                    model.files = model.files == null ? new ArrayList<>() : model.files;
                    Message message;
                    // Posts with at least one file are sent as "Media" and others as "Text". Both
                    // kinds start in the "Sending" state, with a fresh random UUID and the current
                    // user as sender.
                    if (model.files.size() > 0) {
                        message = new Message(
                                UUID.randomUUID().toString(),
                                pf.LTU(),
                                model.description,
                                "Media",
                                userDetail.username,
                                userDetail.id,
                                "Sending",
                                model.files,
                                userDetail.profilePic, "", "", new HashMap<>());

                    } else {
                        message = new Message(
                                UUID.randomUUID().toString(),
                                pf.LTU(),
                                model.description,
                                "Text",
                                userDetail.username,
                                userDetail.id,
                                "Sending",
                                model.files,
                                userDetail.profilePic, "", "", new HashMap<>());
                    }
                    intent.putExtra("message", message);
                    context.startActivity(intent);
                    return true;
                case share:
                    // Unlike the pass case, this leaves model.files as it is and substitutes an
                    // empty list only locally.
                    ArrayList<String> transferArray = model.files == null ? new ArrayList<>() : model.files;
                    String text = PublicFunctions.decode(model.description);
                    String name = model.user_first_name + " " + model.user_last_name;
                    String share = "Share From iSporty";
                    // For first and last names F and L, text "Hi" and two files, the result is
                    // "Share From iSporty", blank line, "F L", blank line, "Hi", blank line,
                    // "Links:", blank line, then each decoded link on its own line.
                    share = share + "\n\n" + name + "\n\n" + text;
                    if (transferArray.size() > 0) {
                        share = share + "\n\nLinks:\n";
                    }
                    for (String link : transferArray) {
                        share = share + "\n" + CommonUtils.decodeUrl(link);
                    }
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, share);
                    context.startActivity(Intent.createChooser(shareIntent, "Share via"));
                    return true;
                case delete:
                    showDeleteAlert(view, i, null);
                    return true;
                case cancel:
                    popup.dismiss();
                    return true;
                case report:
                    Intent intent1 = new Intent(context, ReportIssueActivity.class);
                    intent1.putExtra("net.pelvevel.isporty_data_d", model);
                    context.startActivity(intent1);
                    return true;

                default:
                    return true;
            }
        });
        popup.show();
    }

    // Inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_kicks_fragment, parent, false);
        return new ViewHolder(view);
    }

    // Binds the kick data to each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The cast happens before the null check, so a null entry passes through and selects
        // loadAdd; loadKick reads the same position again itself.
        UserKicks model = (UserKicks) mData.get(position);

        if (model != null) {
            loadKick(holder, position);
        } else {
            loadAdd(holder, position);
        }
    }

    private void loadKick(ViewHolder holder, final int position) {
        Context context = mLayoutInflater.getContext();
        UserKicks model = (UserKicks) mData.get(position);


        UtilKickImgs.setImages(model.files, holder.layoutImgs, context, pf);

        String avatar_url = CommonUtils.decodeUrl(model.user_profile_pic);
        Log.e("user_profile_pic", avatar_url);

        Glide.with(context)
                .load(avatar_url)
                .placeholder(R.drawable.profileimage)
                .into(holder.imgPostThumb);
        holder.tvUserName.setText(String.format("%s %s", model.user_first_name, model.user_last_name));
        // The description is decoded first, then handed to pf.activeText together with the post's
        // hashtags_objects and user_objects to fill the text view.
        pf.activeText(context, holder.txtPostDescription, PublicFunctions.decode(model.description), model.hashtags_objects, model.user_objects);
        holder.mView.setTag(model);
        holder.txtUserId.setText(String.format("@%s", model.username));
        holder.txtPostTime.setText(pf.getTime(model.date_created));
        holder.txtComments.setText(String.valueOf(model.total_comments));
        holder.txtKicks.setText(String.valueOf(model.total_re_kicks));

       // The same user_re_kicked flag drives both this banner and the kick icon below.
       setRekickView( model,  holder);

        holder.imgPostThumb.setTag(R.id.position, position);
        holder.imgOptions.setTag(position);

        // The lambdas in this method capture position and model at bind time. They stay accurate
        // only while rows are rebound after the list shifts, which removeItem and setData arrange.
        holder.imgOptions.setOnClickListener(v -> openOptionMenu(position, v));

        if (model.user_favourite) {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy_active));
        } else {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy));
        }

        if (model.user_re_kicked) {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
        } else {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));
        }
        holder.imgPostThumb.setOnClickListener(v ->
                mItemClickListener.onProfileClick(model.user_id));
        holder.imgKicks.setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onItemReKick(model, position);
        });
        holder.imgTrophy.setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onItemFavouriteKick(model, position);
        });
        // Binding the last entry, for example position 9 of a 10-item list, calls
        // scrollOnLastItem. This happens again each time that row is rebound, so the listener may
        // get repeated calls for the same end of the list.
        if ((mData.size() - 1) == position) {
            mItemClickListener.scrollOnLastItem();
        }

        holder.mView.setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onItemClick(model, position);
        });


        holder.txtPostDescription.setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onItemClick(model, position);
        });

        holder.imgComments.setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onlyComments(model, position);
        });

    }

    private void loadAdd(ViewHolder holder, int position) {

    }

    // Total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rekickView)
        LinearLayout rekickView;
        @BindView(R.id.topRekickImg)
        ImageView topRekickImg;
        @BindView(R.id.rekickUsertxt)
        TextView rekickUsertxt;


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
        public View mView;


        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // ButterKnife.bind fills every @BindView field through
            // KicksViewAdapter$ViewHolder_ViewBinding and throws if the row layout lacks any of
            // those ids. mView keeps the row view for the tag and click listener set in loadKick.
            ButterKnife.bind(this, mView);

        }
    }


    public void setRekickView(UserKicks model, ViewHolder holder) {
        if (model.user_re_kicked) {
            holder.rekickView.setVisibility(View.VISIBLE);
            holder.rekickUsertxt.setText("You Rekicked");
        } else {
            // GONE removes the banner's space. The reset is needed because a recycled holder may
            // still show the banner from an earlier post.
            holder.rekickView.setVisibility(View.GONE);
        }
    }

    public void setData(List<Object> newData) {
        // The list is replaced by reference and every row is rebound, which also refreshes all
        // captured positions.
        this.mData = newData;
        notifyDataSetChanged();
    }

    // Notifies that the row at the given position was removed; the rows below are rebound
    public void removeItem(int position) {
        // This only notifies, so the caller must already have removed the entry from mData.
        // Rebinding the rows from position onward refreshes the indices their click handlers
        // captured: with 9 entries left after removing index 2, rows 2 to 8 (7 rows) are rebound.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mData.size() - position);
    }

    private void muteUser(final UserKicks kicksModel, final int index, final AlertDialog dialog) {
        new AlertDialog.Builder(mLayoutInflater.getContext())
                .setTitle("Warning")
                .setMessage("Do you really want to mute this user posts?")
                .setPositiveButton("Mute", (dialog1, which) -> {
                    mItemClickListener.onItemMuteUser(kicksModel, index);
                    dialog1.cancel();
                })
                .setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel()).show();
    }

    private void blockUser(final UserKicks kicksModel, final int index, final AlertDialog dialog) {
        new AlertDialog.Builder(mLayoutInflater.getContext())
                .setTitle("Warning")
                .setMessage("Do you really want to block this user posts?")
                .setPositiveButton("Block", (dialog1, which) -> {
                    checkIsSearch();
                    // Unlike muteUser, which passes the model captured when the menu opened, this
                    // reads mData at index again when Block is confirmed, so it forwards whatever
                    // entry sits there by then.
                    mItemClickListener.onItemBlockUser((UserKicks) mData.get(index), index);
                    dialog1.dismiss();
                })
                .setNegativeButton("Cancel", (dialog1, which) -> dialog1.cancel()).show();
    }

    private void showDeleteAlert(View view, final int index, final AlertDialog dialog) {
        AlertDialog.Builder alert = new AlertDialog.Builder(mLayoutInflater.getContext());
        // The root view is passed only so the inflated layout gets layout params. With
        // attachToRoot false it stays out of the hierarchy until the dialog shows it.
        View dialogLayout = mLayoutInflater.inflate(R.layout.dialog_delete_post, (ViewGroup) view.getRootView(), false);
        alert.setView(dialogLayout);
        final AlertDialog alertDialog = alert.create();
        // The layout's own cancel and delete views take the place of dialog buttons, so each must
        // dismiss alertDialog itself.
        dialogLayout.findViewById(R.id.cancel).setOnClickListener(v -> alertDialog.dismiss());
        dialogLayout.findViewById(R.id.delete).setOnClickListener(v -> {
            checkIsSearch();
            mItemClickListener.onItemDelete((UserKicks) mData.get(index), index);
            alertDialog.dismiss();
        });
        alertDialog.show();
    }

    private void checkIsSearch() {
        // When isSearch is set, context must be a SearchResult or the cast throws
        // ClassCastException; the host then holds this adapter in currentAdapte.
        if (isSearch) {
            ((SearchResult) context).currentAdapte = this;
        }
    }


    /**
     * position must be within mData or set throws. The model is passed as payload, but only the
     * two-argument onBindViewHolder is overridden, so RecyclerView rebinds the whole row.
     */
    public void updateItem(UserKicks model, int position) {
        mData.set(position, model);
        notifyItemChanged(position, model);
    }
}
