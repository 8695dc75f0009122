/*
 * Lists pending team requests. Each row shows a team picture, the admin's name and @username, and
 * accept and decline buttons. Rows live in mData: setData replaces the whole list and removeItem
 * shrinks it, and each change calls notifyDataSetChanged so every visible row is rebound. Binding
 * stores the row's position as the tag of both buttons. One shared click listener reads that tag
 * back, picks the UserTeam at that index and hands it, with the position, to the
 * ItemClickListener.
 */
package net.pelvevel.isporty.transfers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.UserTeam;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.GlideUtils;

public class TeamRequestAdapter extends RecyclerView.Adapter<TeamRequestAdapter.ViewHolder> {

    private final ItemClickListener<UserTeam> mItemClickListener;
    /**
     * The adapter owns this list. setData copies the given elements into it, so later changes to
     * the caller's list are not seen here.
     */
    private final List<UserTeam> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    TeamRequestAdapter(Context context, ItemClickListener<UserTeam> itemClickListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the Integer position that onBindViewHolder stored and uses it to index
            // mData.
            int position = (int) v.getTag();
            // Only the two button ids are handled. A click on any other view using this listener
            // does nothing.
            switch (v.getId()) {
                case R.id.imgAccept:
                    mItemClickListener.onRequestAcceptClick(mData.get(position), position);
                    break;
                case R.id.imgDecline:
                    mItemClickListener.onRequestRejectClick(mData.get(position), position);
                    break;
            }
        }
    };

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the layout params resolve against it.
        View view = mLayoutInflater.inflate(R.layout.item_request_accept_reject, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        UserTeam item = mData.get(position);

        // teamProfile goes through CommonUtils.decodeUrl before Glide loads it into the circular
        // thumbnail with animation turned off.
        String thumbURL = CommonUtils.decodeUrl(item.teamProfile);
        GlideUtils.getGlide(holder.imgPostThumb)
                .applyDefaultRequestOptions(GlideUtils.getOptionDontAnimate())
                .load(thumbURL).into(holder.imgPostThumb);

        holder.txtUserName.setText(String.format("%s", item.teamAdminName));
        // Prefixes the admin username with @, so "coach" becomes "@coach".
        holder.txtUserId.setText(String.format("@%s", item.teamAdminUsername));


        // Tags and listeners are set again on every bind because holders are reused for other
        // positions.
        holder.imgAccept.setTag(position);
        holder.imgAccept.setOnClickListener(mClickListener);

        holder.imgDecline.setTag(position);
        holder.imgDecline.setOnClickListener(mClickListener);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<UserTeam> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    void removeItem(int position) {
        mData.remove(position);
        // position must lie in [0, size). The full refresh rebinds the remaining rows, so their
        // button tags match their new indices.
        notifyDataSetChanged();
    }

    /** Removes the given request wherever it now stands; one that is already gone is left. */
    void removeItem(UserTeam item) {
        // contains and indexOf both match through UserTeam.equals, so the first equal entry is the
        // one removed.
        if (mData.contains(item)) removeItem(mData.indexOf(item));
    }

    /**
     * Holds one row's views, which ButterKnife.bind fills from the inflated item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.imgPostThumb)
        CircleImageView imgPostThumb;
        @BindView(R.id.imgAccept)
        ImageView imgAccept;
        @BindView(R.id.imgDecline)
        ImageView imgDecline;
        @BindView(R.id.txtUserName)
        TextView txtUserName;
        @BindView(R.id.txtUserId)
        TextView txtUserId;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
