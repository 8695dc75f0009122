/*
 * Shows video items, given as strings, as a list of thumbnails in a RecyclerView. setData copies
 * the strings into the adapter's own list and redraws. Each bound cell asks PublicFunctions to
 * load the thumbnail for its string into the cell's image. A tap opens the media viewer with the
 * whole list and the tapped index.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;

public class MediaViewVideosAdapter extends RecyclerView.Adapter<MediaViewVideosAdapter.ViewHolder> {

    /**
     * Filled only through setData, so getItemCount, binding and the click handler all read the
     * same list.
     */
    private final ArrayList<String> mValues = new ArrayList<>();
    Context mContext;
    PublicFunctions pf = new PublicFunctions();

    public MediaViewVideosAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_media_videos_fragment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        String mItem = mValues.get(position);

        pf.getThumbnail(mContext, mItem, holder.imgMediaVideo);

        // The lambda captures the bound position and passes the full list, so the viewer receives
        // every item plus the index to start from.
        holder.imgMediaVideo.setOnClickListener(view -> {
            new PublicFunctions().showMediaViewer(mContext, mValues, position);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    /**
     * Copies the given strings, so later changes to the caller's list do not reach the adapter
     * until setData is called again.
     */
    public void setData(List<String> mvalues) {
        this.mValues.clear();
        this.mValues.addAll(mvalues);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.imgMediaVideo)
        ImageView imgMediaVideo;
        public final View mView;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            // Fills imgMediaVideo from the inflated item view; this must happen before
            // onBindViewHolder reads the field.
            ButterKnife.bind(this, mView);
        }
    }
}
