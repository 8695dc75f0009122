/*
 * Lists teams in one of two layouts chosen by isStackView. Stack cells show a DiscreteScrollView
 * carousel of members and the stats of the centred member. Grid cells show the members in a
 * 3-column RecyclerView. Each bind creates a new member adapter, StackTeamUserCell or
 * GridTeamUserCell. It receives the shared itemClickListener, the team's position and whether the
 * viewer is the team admin. That listener removes a member from a team in this adapter's data and
 * redraws. viewChange and setmValues both redraw every row.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.models.UserTeam;
import net.pelvevel.isporty.userProfile.subfeature_team.view.teamviews.GridTeamUserCell;
import net.pelvevel.isporty.userProfile.subfeature_team.view.teamviews.StackTeamUserCell;

public class TeamViewAdapter extends RecyclerView.Adapter {

    /**
     * Replaced through setmValues; itemClickListener also edits the member lists of the teams it
     * holds.
     */
    private ArrayList<UserTeam> mValues = new ArrayList<>();
    private Context mContext;
    /**
     * False by default, so rows start in the grid layout.
     */
    private boolean isStackView = false;
    UserDetail myDetails;

    public static final int IS_STACK = 0;
    public static final int IS_GRID = 1;

    TeamViewAdapter(Context context, UserDetail myDetails) {
        mContext = context;
        this.myDetails = myDetails;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == IS_STACK) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teamstackviewcell, parent, false);
            return new StackViewCell(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.teamgridviewcell, parent, false);
            return new GridViewCell(view);
        }


    }


    /**
     * Every position returns the same type. Flipping isStackView and calling notifyDataSetChanged
     * makes RecyclerView create holders of the other type.
     */
    @Override
    public int getItemViewType(int position) {
        if (isStackView) {
            return IS_STACK;
        } else {
            return IS_GRID;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        UserTeam mItem = mValues.get(position);


        if (isStackView) {
            // The cast holds because getItemViewType reads the same isStackView flag that chose
            // this holder's type.
            StackViewCell stackVH = ((StackViewCell) holder);
            // The heading shows the team admin's name, not the team name.
            stackVH.stackteamHeading.setText(mItem.teamAdminName);

            // Compares the team's admin id with the viewer's id, case-insensitively; a null
            // teamAdmin would throw here.
            StackTeamUserCell adapter = new StackTeamUserCell(mContext, itemClickListener, position, (mItem.teamAdmin.equalsIgnoreCase(myDetails.id)));
            stackTeam(stackVH, adapter, mItem);

        } else {

            GridViewCell gridVH = ((GridViewCell) holder);
            gridVH.gridteamHeading.setText(mItem.teamAdminName);

            GridTeamUserCell adapter = new GridTeamUserCell(mContext, itemClickListener, position, (mItem.teamAdmin.equalsIgnoreCase(myDetails.id)));
            gridTeam(gridVH, adapter, mItem);

        }
    }


    private void gridTeam(GridViewCell holder, GridTeamUserCell adapter, UserTeam item) {
        //Grid
        holder.gridView.setLayoutManager(new GridLayoutManager(mContext, 3));
        holder.gridView.setAdapter(adapter);
        adapter.setData(item.allmembers);
        if (item.allmembers.size() == 0) {
            holder.emptyView.setVisibility(View.VISIBLE);
        } else {
            holder.emptyView.setVisibility(View.GONE);
        }
    }

    private void stackTeam(StackViewCell holder, StackTeamUserCell adapter, UserTeam item) {
        //CarouselView
        holder.carsoulView.setOffscreenItems(item.allmembers.size());
        if (item.allmembers.size() == 0) {
            holder.empty_view.setVisibility(View.VISIBLE);
        } else {
            holder.empty_view.setVisibility(View.GONE);
        }

        // Fills the stats for the centred member. A missing kicks count shows "0", and fans is the
        // size of followers, or "0" when there are none. A rebound holder first drops the listener
        // of the team it showed before.
        if (holder.itemChanged != null) holder.carsoulView.removeItemChangedListener(holder.itemChanged);
        holder.carsoulView.addOnItemChangedListener(holder.itemChanged = new DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder>() {
            @Override
            public void onCurrentItemChanged(RecyclerView.ViewHolder viewHolder, int position) {
                // The position is an index into allmembers, which is the same list given to the
                // carousel adapter below.
                UserDetail mDetails = item.allmembers.get(position);
                holder.nokicks.setText(mDetails.kicks_count != null ? mDetails.kicks_count : "0");
                holder.nofans.setText(mDetails.followers != null ? String.valueOf(mDetails.followers.size()) : "0");
                holder.sportsType.setText(mDetails.sportType);
                holder.userBio.setText(mDetails.userBio);
            }
        });

        // The carousel gets an adapter only when the team has members; otherwise it drops the
        // one that showed another team.
        if (item.allmembers.size() > 0) {
            adapter.setData(item.allmembers);
            holder.carsoulView.setAdapter(adapter);
        } else {
            holder.carsoulView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Redraws all rows so each one is recreated in the newly chosen layout.
     */
    public void viewChange(boolean isStackView) {
        this.isStackView = isStackView;
        notifyDataSetChanged();
    }

    /**
     * allTeams must not be mValues itself, because clearing first would also empty the list being
     * copied.
     */
    void setmValues(List<UserTeam> allTeams) {
        this.mValues.clear();
        notifyDataSetChanged();
        this.mValues.addAll(allTeams);
        notifyDataSetChanged();
    }


    static class StackViewCell extends RecyclerView.ViewHolder {
        @BindView(R.id.stackteamHeading)
        TextView stackteamHeading;
        @BindView(R.id.stackteamName)
        TextView stackteamName;
        @BindView(R.id.carsoulView)
        DiscreteScrollView carsoulView;

        @BindView(R.id.empty_view)
        TextView empty_view;

        @BindView(R.id.noKicks)
        TextView nokicks;
        @BindView(R.id.noFans)
        TextView nofans;
        @BindView(R.id.sportsType)
        TextView sportsType;
        @BindView(R.id.userBio)
        TextView userBio;
        /**
         * Stored so the next bind of this holder can remove the listener it added for the previous
         * team.
         */
        DiscreteScrollView.OnItemChangedListener<RecyclerView.ViewHolder> itemChanged;


        public StackViewCell(View view) {
            super(view);
            ButterKnife.bind(this, view);

            /*CarouselView*/
            carsoulView.setOrientation(DSVOrientation.HORIZONTAL);
            carsoulView.setItemTransitionTimeMillis(150);
            carsoulView.setItemTransformer(new ScaleTransformer.Builder()
                    .setMinScale(0.8f)
                    .build());
        }
    }

    static class GridViewCell extends RecyclerView.ViewHolder {

        @BindView(R.id.gridteamHeading)
        TextView gridteamHeading;
        @BindView(R.id.gridteamName)
        TextView gridteamName;
        @BindView(R.id.gridView)
        RecyclerView gridView;
        @BindView(R.id.empty_view)
        TextView emptyView;

        public GridViewCell(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


    /**
     * position is the member index and visiblePosition is the team index. For members [A, B, C]
     * and position 1, the team keeps [A, C]. The team object is changed in place, then a copy of
     * the team list is passed to setmValues to redraw. No request is sent from here.
     */
    ItemClickListener<Integer> itemClickListener = new ItemClickListener<Integer>() {
        @Override
        public void onItemClick(Integer position, int visiblePosition) {

            UserTeam userTeam = mValues.get(visiblePosition);
            ArrayList<UserDetail> details = new ArrayList<>();
            for (int i = 0; i < userTeam.allmembers.size(); i++) {
                if (i != position) {
                    details.add(userTeam.allmembers.get(i));
                }
            }
            // Replaces the contents of the same list instead of assigning a new one, so every
            // holder of that list sees the removal.
            userTeam.allmembers.clear();
            userTeam.allmembers.addAll(details);

            ArrayList<UserTeam> userTeams = new ArrayList<>();
            for (int i = 0; i < mValues.size(); i++) {
                if (i == visiblePosition) {
                    userTeams.add(userTeam);
                } else {
                    userTeams.add(mValues.get(i));
                }
            }
            setmValues(userTeams);
        }
    };
}
