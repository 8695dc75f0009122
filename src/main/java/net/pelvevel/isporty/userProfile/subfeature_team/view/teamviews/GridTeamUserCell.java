/*
 * RecyclerView adapter over its own copy of a team's members. setData replaces the copy and
 * redraws every row, onCreateViewHolder inflates team_user_cell, and onBindViewHolder fills each
 * row's picture, first name and two click handlers. The team position and admin flag are fixed in
 * the constructor, so a change to either needs a new adapter.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view.teamviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;
import net.pelvevel.isporty.utils.GlideUtils;

/**
 * The members of one team, a cell each with picture and name. A tap opens the member's profile;
 * the team's admin also gets a remove control, which reports (member index, team position) to
 * the listener.
 */
public class GridTeamUserCell extends RecyclerView.Adapter<GridTeamUserCell.ViewHolder> {

    private final Context context;
    private final ItemClickListener<Integer> listener;
    private final int teamPosition;
    private final boolean isAdmin;
    private final List<UserDetail> mData = new ArrayList<>();

    public GridTeamUserCell(Context context, ItemClickListener<Integer> listener, int teamPosition, boolean isAdmin) {
        this.context = context;
        this.listener = listener;
        this.teamPosition = teamPosition;
        this.isAdmin = isAdmin;
    }

    /**
     * Copies the members instead of keeping the caller's list, so later changes to that list show
     * only after another setData call. A null list throws in addAll.
     */
    public void setData(List<UserDetail> members) {
        mData.clear();
        mData.addAll(members);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.team_user_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserDetail member = mData.get(position);
        // The stored picture URL is percent-decoded before Glide loads it; the profileimage
        // drawable shows while the image loads.
        GlideUtils.getGlide(context).load(CommonUtils.decodeUrl(member.profilePic))
                .placeholder(R.drawable.profileimage).into(holder.profileImg);
        holder.txtUserName.setText(member.firstname);
        holder.itemView.setOnClickListener(v -> new PublicFunctions().openProfiel(context, member.id));
        // Visibility is set on every bind because recycled holders carry over the previous row's
        // state.
        holder.removeMember.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
        // The position is read when the tap happens, not when the row was bound, so the reported
        // index follows rows that have moved since. It is -1 (NO_POSITION) if the row has been
        // removed in the meantime.
        holder.removeMember.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition(), teamPosition));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final CircleImageView profileImg;
        final TextView txtUserName;
        final ImageView removeMember;

        ViewHolder(View view) {
            super(view);
            profileImg = view.findViewById(R.id.profileImg);
            txtUserName = view.findViewById(R.id.txtUserName);
            removeMember = view.findViewById(R.id.removeMember);
        }
    }
}
