/*
 * Renders the news list as rows and passes every tap to an ItemClickListener supplied by the
 * owner. onCreateViewHolder inflates one row layout per holder. onBindViewHolder fills that row
 * from the NewsKick at its position: images, decoded title and text, time, re-kick count, and the
 * trophy and kick icons chosen from the item's string flags. The owner changes the data only
 * through setData, which swaps the whole list, or updateItem, which replaces one element and
 * redraws just that row.
 */
package net.pelvevel.isporty.news.view;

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

public class NewsViewAdapter extends RecyclerView.Adapter<NewsViewAdapter.ViewHolder> {

    private final ItemClickListener<NewsKick> mItemClickListener;
    private final LayoutInflater mLayoutInflater;
    /**
     * Replaced by reference in setData; updateItem writes into whichever list is held at that
     * moment.
     */
    public List<NewsKick> mData;
    private final PublicFunctions pf = new PublicFunctions();
    private final Context context;

    public NewsViewAdapter(Context context, ItemClickListener<NewsKick> itemClickListener, ArrayList<NewsKick> data) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mItemClickListener = itemClickListener;
        this.mData = data;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_news_kicks, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final NewsKick kick = mData.get(position);
        final Context adapterContext = mLayoutInflater.getContext();
        FrameLayout layoutMultiImg = holder.layoutImgs;
        UtilKickImgs.setImages(kick.media, layoutMultiImg, adapterContext, pf);
        pf.activeText(adapterContext, holder.txtPostDescription, PublicFunctions.decode(kick.content), null, null);
        holder.heading.setText(PublicFunctions.decode(kick.title));
        holder.mView.setTag(kick);
        holder.txtPostTime.setText(pf.getTime(kick.datetime));
        // The comment count is cleared and the time row hidden on every bind, so a recycled row
        // never keeps values from an earlier item.
        holder.txtComments.setText("");
        holder.txtKicks.setText(String.valueOf(kick.reKicks));
        holder.timeView.setVisibility(View.GONE);

        // Only "true", in any case, counts as set; any other string shows the inactive icon. Both
        // flags are read on every bind, so after a toggle updateItem is enough to refresh the
        // icon.
        if (kick.userFavourite.equalsIgnoreCase("true")) {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(adapterContext, R.drawable.ic_trophy_active));
        } else {
            holder.imgTrophy.setImageDrawable(ContextCompat.getDrawable(adapterContext, R.drawable.ic_trophy));
        }


        if (kick.user_re_kicked.equalsIgnoreCase("true")) {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(adapterContext, R.drawable.ic_kick));
        } else {
            holder.imgKicks.setImageDrawable(ContextCompat.getDrawable(adapterContext, R.drawable.ic_kick_black));
        }
        // The lambdas capture this bind's item and position, and the activity later passes that
        // position back to updateItem.
        holder.imgKicks.setOnClickListener(view -> mItemClickListener.onItemReKick(kick, position));
        holder.imgTrophy.setOnClickListener(view -> mItemClickListener.onItemFavouriteKick(kick, position));
        // Binding the last row, e.g. position 9 of 10 items, calls scrollOnLastItem, and does so
        // again each time that row is rebound.
        if (mData.size() - 1 == position) {
            mItemClickListener.scrollOnLastItem();
        }
        holder.mView.setOnClickListener(view -> mItemClickListener.onItemClick(kick, position));
        holder.txtPostDescription.setOnClickListener(view -> mItemClickListener.onItemClick(kick, position));
        holder.imgComments.setOnClickListener(view -> mItemClickListener.onlyComments(kick, position));
    }

    public void updateItem(NewsKick kick, int position) {
        // The element is replaced rather than edited, so the caller may pass a new object, such as
        // one returned from another screen; the position must lie within the current list.
        mData.set(position, kick);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setData(List<NewsKick> data) {
        this.mData = data;
        // Redraws everything because the new list may differ in both length and order.
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgPostBanner)
        public FrameLayout layoutImgs;
        @BindView(R.id.txtPostHeading)
        TextView heading;
        @BindView(R.id.txtPostDescription)
        TextView txtPostDescription;
        @BindView(R.id.timeView)
        LinearLayout timeView;
        @BindView(R.id.kickDetailsTime)
        TextView txtPostTime;
        @BindView(R.id.txtComments)
        TextView txtComments;
        @BindView(R.id.txtKicks)
        TextView txtKicks;
        @BindView(R.id.imgKicks)
        ImageView imgKicks;
        @BindView(R.id.imgTrophy)
        public ImageView imgTrophy;
        @BindView(R.id.imgComments)
        ImageView imgComments;
        public View mView;

        public ViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            // Fills the annotated fields above from this row's view, so they are ready before
            // onBindViewHolder first uses the holder.
            ButterKnife.bind(this, mView);
        }
    }
}
