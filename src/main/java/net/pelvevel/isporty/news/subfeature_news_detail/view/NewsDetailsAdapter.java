/*
 * Draws the single news item on the detail screen in an item_news_kicks row. The row shows its
 * images, its decoded heading and body, its time and re-kick count, and trophy and kick icons
 * chosen from string flags. Taps on those icons go back to the activity's ItemClickListener with
 * the item and its position. After the request succeeds, the activity changes the item and calls
 * updateItem to redraw that row.
 */
package net.pelvevel.isporty.news.subfeature_news_detail.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.listeners.ItemClickListener;
import net.pelvevel.isporty.models.NewsKick;
import net.pelvevel.isporty.utils.UtilKickImgs;

public class NewsDetailsAdapter extends RecyclerView.Adapter<NewsDetailsAdapter.ViewHolder> {
    /**
     * Public so NewsDetailActivity.onBackUpdate can read element 0. setData replaces this
     * reference rather than copying, so it can be the caller's own list.
     */
    public List<NewsKick> mData;
    private final LayoutInflater mLayoutInflater;
    private final ItemClickListener<NewsKick> mItemClickListener;
    private final Context context;
    private final PublicFunctions pf = new PublicFunctions();


    public NewsDetailsAdapter(Context context, ItemClickListener<NewsKick> itemClickListener, ArrayList<NewsKick> listKicks) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
        this.mData = listKicks;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_news_kicks, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The item and the position used below are captured at bind time and passed unchanged to
        // the click handlers.
        NewsKick data =  mData.get(position);

        Context context = mLayoutInflater.getContext();

        // Set the Images
        UtilKickImgs.setImages(data.media, holder.layoutImgs, context, pf);

        // Set the Description
        pf.activeText(context,holder.txtPostDescription, PublicFunctions.decode(data.content), null, null);

        // Set the Heading
        holder.heading.setText(PublicFunctions.decode(data.title));

        holder.mView.setTag(data);
        holder.txtPostTime.setText(pf.getTime(data.datetime));

        // The comment count text is always cleared on this screen.
        holder.txtComments.setText("");

        holder.txtKicks.setText(String.valueOf(data.reKicks));

        holder.timeView.setVisibility(View.VISIBLE);

        // Flags are strings compared with "true" ignoring case, and any other value shows the
        // inactive icon.
        if(data.userFavourite.equalsIgnoreCase("true"))
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_trophy_active));
        else
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.ic_trophy));

        if(data.user_re_kicked.equalsIgnoreCase("true"))
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick));
        else
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_kick_black));

        // The handler gets the bound item and position, and the activity later calls updateItem
        // with that same position.
        holder.imgKicks.setOnClickListener(view -> mItemClickListener.onItemReKick(data,position));

        // Stars the Kick
        holder.imgTrophy.setOnClickListener(view -> mItemClickListener.onItemFavouriteKick(data, position));


        // Keep track when you are last item
        if (mData.size()-1 == position)  mItemClickListener.scrollOnLastItem();
    }

    /**
     * Replaces and redraws one row. position must be within the list, or set throws.
     */
    public void updateItem(NewsKick kick, int position) {
        mData.set(position, kick);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Keeps the given list itself and redraws every row.
     */
    public void setData(List<NewsKick> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public View mView;
        public @BindView(R.id.imgPostBanner) FrameLayout layoutImgs;
        @BindView(R.id.txtPostHeading) TextView heading;
        @BindView(R.id.txtPostDescription) TextView txtPostDescription;
        public @BindView(R.id.imgTrophy) ImageView imgTrophy;
        @BindView(R.id.kickDetailsTime) TextView txtPostTime;
        @BindView(R.id.timeView) LinearLayout timeView;
        @BindView(R.id.txtComments) TextView txtComments;
        @BindView(R.id.txtKicks) TextView txtKicks;
        @BindView(R.id.imgComments) ImageView imgComments;
        @BindView(R.id.imgKicks) ImageView imgKicks;

        /**
         * Binds the annotated fields from this row view, so they can be used in onBindViewHolder.
         */
        public ViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            ButterKnife.bind(this, mView);
        }
    }
}
