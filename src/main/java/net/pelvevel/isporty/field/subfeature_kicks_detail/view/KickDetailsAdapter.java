/*
 * Shows a list of kick posts in a RecyclerView, filling each row from a UserKicks entry and
 * sending taps on the avatar, kick and trophy icons to an ItemClickListener. The current user's
 * details are read once at construction, and the options menu compares them with each post's owner
 * to choose between owner actions (delete) and actions aimed at another user (red card, yellow
 * card, report). Mute, block and delete each ask for confirmation first and only then call back
 * the listener. The package-level mutators change the shared mData list and notify the adapter.
 * Binding the last row asks the listener to scroll on, as a hook for loading more.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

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

public class KickDetailsAdapter extends RecyclerView.Adapter<KickDetailsAdapter.ViewHolder> {
	private final ItemClickListener<UserKicks> mItemClickListener;
	private final LayoutInflater mLayoutInflater;
	/**
	 * Read once in the constructor; the options menu later compares its id against each post's
	 * user_id.
	 */
	UserDetail userDetail;
	/**
	 * Holds the caller's list itself, not a copy, so removeItem and appendData change the list the
	 * caller passed in. Entries may be null.
	 */
	List<Object> mData;
	private final Context context;

	public KickDetailsAdapter(Context context, ItemClickListener<UserKicks> itemClickListener, ArrayList<Object> data) {
		this.mLayoutInflater = LayoutInflater.from(context);
		this.mItemClickListener = itemClickListener;
		this.mData = data;
		this.context = context;
		// pf is declared further down, but field initializers run before the constructor body, so
		// pf is already set here.
		userDetail = pf.myInfo(context);
	}

	@Override
	public KickDetailsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		final View view = mLayoutInflater.inflate(R.layout.item_kicks_fragment, parent, false);
		return new KickDetailsAdapter.ViewHolder(view);
	}

	/**
	 * Menu titles double as switch case labels, so they must stay compile-time constants, and
	 * editing a title changes which branch a tap reaches.
	 */
	private final static String pass = "Share Via Pass";
	private final static String share = "Share Via";
	private final static String cancel = "Cancel";
	private final static String red = "Red Card";
	private final static String yellow = "Yellow Card";
	private final static String report = "Report";
	private final static String delete = "Delete";
	/**
	 * Only one popup is kept. Opening a menu on another row dismisses the one already showing.
	 */
	private PopupMenu popup;

	private void openOptionMenu(int position, View view) {
		UserKicks kick = (UserKicks) mData.get(position);
		if (popup != null) {
			popup.dismiss();
		}
		popup = new PopupMenu(view.getContext(), view);
		popup.getMenu().clear();
		// The comparison ignores case. The owner gets Delete, Pass, Share and Cancel, while other
		// posts get Red Card, Yellow Card, Pass, Share, Report and Cancel.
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
			switch (item.getTitle().toString()) {
				// Red Card leads to the block confirmation and Yellow Card to the mute
				// confirmation.
				case red:
					blockUser(kick, position, null);
					return true;
				case cancel:
					popup.dismiss();
					return true;
				case yellow:
					muteUser(kick, position, null);
					return true;
				case report:
					Intent intent = new Intent(context, ReportIssueActivity.class);
					intent.putExtra("net.pelvevel.isporty_data_d", kick);
					context.startActivity(intent);
					return true;
				case pass:
					Intent chatIntent = new Intent(context, ChatUserView.class);
					chatIntent.putExtra("send", true);
					// A null files list is replaced with an empty one on the kick object itself,
					// so the size check below cannot fail.
					kick.files = kick.files == null ? new ArrayList<>() : kick.files;
					// Both messages take the same arguments except the type: "Media" when the post
					// has files, "Text" otherwise.
					chatIntent.putExtra("message",
							kick.files.size() > 0
									? new Message(UUID.randomUUID().toString(), pf.LTU(), kick.description,
									"Media", userDetail.username, userDetail.id, "Sending", kick.files,
									userDetail.profilePic, "", "", new HashMap<>())
									: new Message(UUID.randomUUID().toString(), pf.LTU(), kick.description,
									"Text", userDetail.username, userDetail.id, "Sending", kick.files,
									userDetail.profilePic, "", "", new HashMap<>()));
					context.startActivity(chatIntent);
					return true;
				case share:
					ArrayList<String> imgs = kick.files == null ? new ArrayList<>() : kick.files;
					String desc = PublicFunctions.decode(kick.description);
					String userName = kick.user_first_name + " " + kick.user_last_name;
					// With two files this gives "Share From iSporty", a blank line, the name, a
					// blank line, the description, a blank line, "Links:", a blank line, then each
					// decoded URL on its own line.
					String tempData = "Share From iSporty" + "\n\n" + userName + "\n\n" + desc;
					tempData = imgs.size() > 0 ? tempData + "\n\n" + "Links:\n" : tempData;
					for (String img : imgs) {
						tempData = tempData + "\n" + CommonUtils.decodeUrl(img);
					}
					Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);
					sendIntent.setType("text/plain");
					sendIntent.putExtra(Intent.EXTRA_TEXT, tempData);
					context.startActivity(Intent.createChooser(sendIntent, "Share via"));
					return true;
				case delete:
					showDeleteAlert(view, position, null);
					return true;
			}
			// Any other title is still reported as handled.
			return true;
		});
		popup.show();
	}

	@Override
	public void onBindViewHolder(KickDetailsAdapter.ViewHolder holder, int position) {
		Object obj = mData.get(position);
		// Null entries go to loadAdd, which sets nothing on the holder.
		if (null == obj) {
			loadAdd(holder, position);
		} else {
			loadKick(holder, position);
		}
	}

	private final PublicFunctions pf = new PublicFunctions();

	private void loadKick(KickDetailsAdapter.ViewHolder holder, int position) {
		final Context context = mLayoutInflater.getContext();
		UserKicks post = (UserKicks) mData.get(position);
		UtilKickImgs.setImages(post.files, holder.layoutImgs, context, pf);
		Glide.with(context).load(CommonUtils.decodeUrl(post.user_profile_pic)).placeholder(R.drawable.profileimage)
				.into(holder.imgPostThumb);
		holder.tvUserName.setText(String.format("%s %s", post.user_first_name, post.user_last_name));
		pf.activeText(context, holder.txtPostDescription, PublicFunctions.decode(post.description),
				post.hashtags_objects, post.user_objects);
		// The row view carries its post as a tag.
		holder.mView.setTag(post);
		holder.txtUserId.setText(String.format("@%s", post.username));
		holder.txtPostTime.setText(pf.getTime(post.date_created));
		holder.txtComments.setText(String.valueOf(post.total_comments));
		holder.txtKicks.setText(String.valueOf(post.total_re_kicks));
		// This runs after txtPostTime is filled and hides it, so the date and time appear in
		// kickDetailsTime instead.
		showBottomTime(holder, post.date_created);
		holder.imgPostThumb.setTag(R.id.position, position);
		holder.imgOptions.setTag(position);
		holder.imgComments.setClickable(false);
		// These lambdas capture the position at bind time. The mutators below rebind rows, which
		// refreshes the captured value.
		holder.imgOptions.setOnClickListener(view -> openOptionMenu(position, view));
		if (post.user_favourite) {
			holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy_active));
		} else {
			holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_trophy));
		}
		if (post.user_re_kicked) {
			holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
		} else {
			holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));
		}
		holder.imgPostThumb.setOnClickListener(view -> mItemClickListener.onProfileClick(post.user_id));
		holder.imgKicks.setOnClickListener(view -> mItemClickListener.onItemReKick(post, position));
		holder.imgTrophy.setOnClickListener(view -> mItemClickListener.onItemFavouriteKick(post, position));
		// Fires every time the last row is bound, including rebinds, so the listener may be called
		// more than once for the same end of list.
		if (mData.size() - 1 == position) // last item reached
		{
			mItemClickListener.scrollOnLastItem();
		}
	}

	private void showBottomTime(ViewHolder holder, String time) {
		holder.lltKickDetails.setVisibility(View.VISIBLE);
		holder.txtPostTime.setVisibility(View.GONE);
		holder.kickDetailsTime.setText(pf.getTimeandDate(time));
	}

	/**
	 * Empty, so null entries show whatever the holder already displays.
	 */
	private void loadAdd(KickDetailsAdapter.ViewHolder holder, int position) {
	}

	@Override
	public int getItemCount() {
		return mData.size();
	}

	/**
	 * The fields must not be private because KickDetailsAdapter$ViewHolder_ViewBinding assigns
	 * them directly. ButterKnife.bind fills all of them in the constructor.
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		public View mView;
		@BindView(R.id.txtUserName) TextView tvUserName;
		@BindView(R.id.rlUserInfo) public RelativeLayout rlUserInfo;
		@BindView(R.id.lltKickDetails) public LinearLayout lltKickDetails;
		@BindView(R.id.imgPostThumb) public CircleImageView imgPostThumb;
		@BindView(R.id.imgPostBanner) public FrameLayout layoutImgs;
		@BindView(R.id.txtPostDescription) TextView txtPostDescription;
		@BindView(R.id.imgTrophy) public ImageView imgTrophy;
		@BindView(R.id.txtComments) TextView txtComments;
		@BindView(R.id.txtKicks) TextView txtKicks;
		@BindView(R.id.kickDetailsTime) TextView kickDetailsTime;
		@BindView(R.id.txtPostTime) TextView txtPostTime;
		@BindView(R.id.txtUserId) TextView txtUserId;
		@BindView(R.id.imgKicks) ImageView imgKicks;
		@BindView(R.id.imgComments) ImageView imgComments;
		@BindView(R.id.imgOptions) public ImageView imgOptions;

		public ViewHolder(View view) {
			super(view);
			this.mView = view;
			ButterKnife.bind(this, mView);
		}
	}

	/**
	 * Swaps the list reference, so later changes go to the new list, and redraws every row.
	 */
	public void setData(List<Object> list) {
		this.mData = list;
		notifyDataSetChanged();
	}

	/**
	 * Removes by index, which shifts every later item, so all rows are refreshed to update their
	 * captured positions.
	 */
	void removeItem(int position) {
		mData.remove(position);
		notifyDataSetChanged();
	}

	/**
	 * The dialog argument is null from the menu, so the cancel step is skipped. The post is the
	 * one captured when the menu opened.
	 */
	private void muteUser(UserKicks post, int position, AlertDialog dialog) {
		new AlertDialog.Builder(mLayoutInflater.getContext()).setTitle("Warning")
				.setMessage("Do you really want to mute this user posts?")
				.setPositiveButton("Mute", (dialogInterface, i) -> {
					mItemClickListener.onItemMuteUser(post, position);
					if (dialog != null) {
						dialog.cancel();
					}
				}).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel()).show();
	}

	private void blockUser(UserKicks post, int position, AlertDialog dialog) {
		new AlertDialog.Builder(mLayoutInflater.getContext()).setTitle("Warning")
				.setMessage("Do you really want to block this user posts?")
				.setPositiveButton("Block", (dialogInterface, i) -> {
					// Unlike muteUser, this reads mData again when Block is tapped, so it reports
					// whatever entry sits at that index then.
					mItemClickListener.onItemBlockUser((UserKicks) mData.get(position), position);
					if (dialog != null) {
						dialog.cancel();
					}
				}).setNegativeButton("Cancel", (dialogInterface, i) -> dialogInterface.cancel()).show();
	}

	private void showDeleteAlert(View view, int position, AlertDialog dialog) {
		AlertDialog.Builder alert = new AlertDialog.Builder(mLayoutInflater.getContext());
		// The root view is passed only for layout parameters. The false flag keeps the dialog view
		// out of the hierarchy.
		View dialogView = mLayoutInflater.inflate(R.layout.dialog_delete_post, (ViewGroup) view.getRootView(), false);
		alert.setView(dialogView);
		// The passed dialog is overwritten here, so the argument has no effect on this method.
		dialog = alert.create();
		final AlertDialog finalDialog = dialog;
		dialogView.findViewById(R.id.cancel).setOnClickListener(v -> finalDialog.dismiss());
		dialogView.findViewById(R.id.delete).setOnClickListener(view1 -> {
			finalDialog.dismiss();
			// Runs after the dismiss and reads the entry at the index at tap time.
			mItemClickListener.onItemDelete((UserKicks) mData.get(position), position);
		});
		dialog.show();
	}

	void updateItem(UserKicks post, int position) {
		mData.set(position, post);
		// The post is sent as a payload, but only the two-argument onBindViewHolder is overridden
		// here, so the row is rebound in full.
		notifyItemChanged(position, post);
	}

	void appendData(List<UserKicks> posts) {
		// Adds to the end of the shared list and redraws all rows. That rebinds the last row,
		// which triggers scrollOnLastItem again.
		mData.addAll(posts);
		notifyDataSetChanged();
	}
}
