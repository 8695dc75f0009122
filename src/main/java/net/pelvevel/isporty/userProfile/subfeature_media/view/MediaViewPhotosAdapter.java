/*
 * Shows one photo per grid cell and opens the media viewer on the whole list when a cell is
 * tapped. setData replaces the URL list and refreshes every cell, and onBindViewHolder loads the
 * decoded URL into the cell with a placeholder and attaches the tap handler.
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

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.utils.CommonUtils;

public class MediaViewPhotosAdapter extends RecyclerView.Adapter<MediaViewPhotosAdapter.ViewHolder> {
    /**
     * Final and refilled in place by setData; this same list object is what the tap handler passes
     * to the viewer.
     */
    private final ArrayList<String> mValues = new ArrayList<>();
    Context mContext;

    public MediaViewPhotosAdapter(Context context) {
        mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_photos_fragment, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String item = mValues.get(position);
        // The URL goes through decodeUrl before loading, and the placeholder shows until the image
        // arrives.
        Glide.with(mContext).load(CommonUtils.decodeUrl(item)).placeholder(R.drawable.profileimage).into(holder.imgMediaImage);
        holder.imgMediaImage.setOnClickListener(view -> {
            // The position captured at bind time is this photo's index in mValues, so the viewer
            // starts on the tapped photo.
            new PublicFunctions().showMediaViewer(mContext, mValues, position);
        });
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.imgMediaImage)
        ImageView imgMediaImage;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * Clears before adding, so each call replaces the list rather than appending to it.
     */
    public void setData(final List<String> items) {
        mValues.clear();
        mValues.addAll(items);
        notifyDataSetChanged();
    }
}
