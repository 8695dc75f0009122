/*
 * Lists users as "#username" rows with a kick count, opens a user's profile on tap, and narrows
 * the list by name. mValues holds the full list and filteredValues holds the rows shown.
 * setmValues replaces both, filter rebuilds filteredValues from mValues, and each change redraws
 * the whole list.
 */
package net.pelvevel.isporty.search;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.models.UserDetail;
import net.pelvevel.isporty.userProfile.view.UserProfileActivity;

public class SearchViewAdapter extends RecyclerView.Adapter<SearchViewAdapter.ViewHolder> {


    /**
     * Full, unfiltered list; filter always searches this one.
     */
    private List<UserDetail> mValues;
    /**
     * Rows actually bound and counted; this may be the same list object as mValues.
     */
    private List<UserDetail> filteredValues;
    private Context mContext;

    public SearchViewAdapter(Context mContext) {
        mValues = new ArrayList<>();
        filteredValues = new ArrayList<>();
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_search_trending, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final UserDetail oneUserDetail = filteredValues.get(position);
        // A null totalKicks is shown as "0 Kicks".
        holder.userKicks.setText(String.format("%s Kicks", oneUserDetail.totalKicks == null ? "0" : oneUserDetail.totalKicks));
        holder.userName.setText(String.format("#%s", oneUserDetail.username));

        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, UserProfileActivity.class);
                // The clicked user is passed under this key to UserProfileActivity.
                intent.putExtra("net.pelvevel.isporty_data_d", oneUserDetail);
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return filteredValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.userName)
        TextView userName;
        @BindView(R.id.userKicks)
        TextView userKicks;

        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);

        }
    }

   /**
    * Matches usernames case-insensitively by substring: "ab" keeps "Abc" and "crab" but drops
    * "xyz". Empty text restores the full list.
    */
   void filter(String text) {
        if(text.isEmpty()){
            filteredValues = mValues;
            notifyDataSetChanged();
            return;
        }
        List<UserDetail> items = new ArrayList<>();
        for (int i = 0; i < mValues.size(); i++) {
            UserDetail item = mValues.get(i);
            if (item.username.toLowerCase().contains(text.toLowerCase())) {
                items.add(item);
            }
        }
        filteredValues = items;
        notifyDataSetChanged();
    }

    /**
     * Stores the caller's list itself, not a copy, as both the full and the shown list, so any
     * earlier filter is dropped.
     */
    public void setmValues(List<UserDetail> values) {
        this.mValues = values;
        this.filteredValues = values;
        notifyDataSetChanged();
    }
}
