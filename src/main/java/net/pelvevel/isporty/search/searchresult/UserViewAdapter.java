/*
 * Shows a list of user details as grid items. Each item displays the user's profile picture and
 * first name, and a tap on it opens that user's profile. The adapter reads the list it was given
 * directly, with no copy. setData swaps that list and redraws every item.
 */
package net.pelvevel.isporty.search.searchresult;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.utils.CommonUtils;

public class UserViewAdapter extends RecyclerView.Adapter<UserViewAdapter.ViewHolder> {

    private final PublicFunctions pf = new PublicFunctions();
    private final Context context;
    /**
     * The list passed in is kept as it is, so changes made to it outside the adapter also appear
     * here once the adapter is notified.
     */
    List<UserDetail> mData;

    private final LayoutInflater mLayoutInflater;


    public UserViewAdapter(Context context, ArrayList<UserDetail> data) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.user_grid_view, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserDetail user = mData.get(position);
        // The stored picture address is decoded before Glide loads it, and the default profile
        // drawable shows until the load finishes or when it fails.
        Glide.with(context).load(CommonUtils.decodeUrl(user.profilePic))
                .placeholder(R.drawable.profileimage).into(holder.profile);
        holder.userName.setText(user.firstname);
        // The lambda captures this row's user, so a recycled holder gets a new listener for its
        // new user each time it is bound.
        holder.mView.setOnClickListener(view -> pf.openProfiel(context, user.id));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * This replaces the whole list and refreshes every item, because no per-item change is
     * reported.
     */
    public void setData(List<UserDetail> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.profileImg)
        CircleImageView profile;
        @BindView(R.id.txtUserName)
        TextView userName;

        public final View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // This binds the fields annotated above to the row view, so profile and userName are
            // set before onBindViewHolder uses them.
            ButterKnife.bind(this, mView);
        }
    }
}
