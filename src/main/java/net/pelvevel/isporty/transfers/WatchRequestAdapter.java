/*
 * Lists pending watch requests. Each row shows the requester's picture, full name and @username,
 * and accept and decline buttons. The UserDetail rows live in mData: setData replaces the list and
 * removeItem shrinks it, and each change calls notifyDataSetChanged so every visible row is
 * rebound. Binding tags both buttons with the row's position. One shared click listener turns that
 * tag back into the UserDetail and passes it, with the position, to the ItemClickListener.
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
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.GlideUtils;

public class WatchRequestAdapter extends RecyclerView.Adapter<WatchRequestAdapter.ViewHolder> {

    private final ItemClickListener<UserDetail> mItemClickListener;
    /**
     * The adapter owns this list. setData copies elements into it, so later edits to the caller's
     * list are not seen here.
     */
    private final List<UserDetail> mData = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;

    WatchRequestAdapter(Context context, ItemClickListener<UserDetail> itemClickListener) {
        mLayoutInflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;
    }

    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads back the Integer position stored by onBindViewHolder and uses it to index
            // mData.
            int position = (int) v.getTag();
            // Only the accept and decline ids are handled. Any other view given this listener is
            // ignored.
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
        // attachToRoot is false because RecyclerView attaches the row itself. The parent is still
        // passed so the layout params resolve against it.
        View view = mLayoutInflater.inflate(R.layout.item_request_accept_reject, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        UserDetail item = mData.get(position);

        // profilePic goes through CommonUtils.decodeUrl before Glide loads it into the circular
        // thumbnail without animation.
        String thumbURL = CommonUtils.decodeUrl(item.profilePic);
        GlideUtils.getGlide(holder.imgPostThumb)
                .applyDefaultRequestOptions(GlideUtils.getOptionDontAnimate())
                .load(thumbURL).into(holder.imgPostThumb);

        // Joins first and last name with a space, so "A" and "B" give "A B". A null part prints as
        // "null".
        holder.txtUserName.setText(String.format("%s %s", item.firstname, item.lastname));
        holder.txtUserId.setText(String.format("@%s", item.username));

        // Tags and the listener are reset on every bind because holders are recycled across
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

    public void setData(List<UserDetail> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    void removeItem(int position) {
        mData.remove(position);
        // Rebinding every row after the removal keeps each button's position tag equal to its new
        // index.
        notifyDataSetChanged();
    }

    /** Removes the given request wherever it now stands; one that is already gone is left. */
    void removeItem(UserDetail item) {
        // contains and indexOf both go through UserDetail.equals, so the first equal entry is
        // removed.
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
