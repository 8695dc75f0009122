/*
 * Shows users as rows with photo, full name and @username, and lets taps toggle each row in or out
 * of a team selection. The visible rows (mData) and the selection (mSelectedTeam) are separate
 * lists, so setData, called by the activity's search, keeps earlier picks. Each toggle also
 * enables or disables the activity's add button through its bound field.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view.addteam;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;

public class UserTeamAdapter extends RecyclerView.Adapter<UserTeamAdapter.ViewHolder> {

    /**
     * Replaced as a whole by setData.
     */
    private final List<UserDetail> mData = new ArrayList<>();
    /**
     * Holds picks in tap order; membership is tested with contains and remove, which rely on
     * UserDetail's equals.
     */
    private final List<UserDetail> mSelectedTeam = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private AddTeamActivit context;

    UserTeamAdapter(AddTeamActivit context) {
        mLayoutInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_user_teams, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        UserDetail user = mData.get(position);
        Glide.with(context)
                .load(CommonUtils.decodeUrl(user.profilePic))
                .placeholder(R.drawable.profileimage)
                .into(holder.imgPostThumb);
        holder.txtUserName.setText(String.format("%s %s", user.firstname, user.lastname));
        holder.txtUserId.setText(String.format("@%s", user.username));

        // Sets visibility both ways because a recycled holder still shows the previous row's check
        // state.
        if(mSelectedTeam.contains(user))
            holder.check.setVisibility(View.VISIBLE);
        else
            holder.check.setVisibility(View.GONE);

        // The listener is replaced on every bind, so a recycled holder toggles the user it now
        // shows; the check view is changed directly without notifying the adapter.
        holder.mView.setOnClickListener(v -> {
            if(mSelectedTeam.contains(user)) {
                holder.check.setVisibility(View.GONE);
                mSelectedTeam.remove(user);
            } else {
                mSelectedTeam.add(user);
                holder.check.setVisibility(View.VISIBLE);
            }

            updateBtn();
        });
    }

    /**
     * For example, picking one user makes the size 1, which enables the button in colorPrimary;
     * unpicking it brings the size back to 0, which disables the button and greys it.
     */
    private void updateBtn() {
        if(mSelectedTeam.size() > 0) {
            context.addTeamBtn.setEnabled(true);
            context.addTeamBtn.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        } else {
            context.addTeamBtn.setEnabled(false);
            context.addTeamBtn.setBackgroundColor(context.getResources().getColor(R.color.lightGray));
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Copies the given users into mData and redraws all rows; the selection is left untouched.
     */
    public void setData(List<UserDetail> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, so taps made after this call still change it.
     */
    public List<UserDetail> getSelectedUsers() {
        return mSelectedTeam;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.imgPostThumb) CircleImageView imgPostThumb;
        @BindView(R.id.rlUserInfo) RelativeLayout rlUserInfo;
        @BindView(R.id.checkbox) ImageView check;
        @BindView(R.id.txtUserName) TextView txtUserName;
        @BindView(R.id.txtUserId) TextView txtUserId;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }
}
