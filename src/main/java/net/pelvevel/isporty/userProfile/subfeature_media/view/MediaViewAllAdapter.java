/*
 * Shows photos and videos in one list with a header before each group. setData flattens the input
 * into mValues: a "photo" marker, one string per row of up to three photo URLs joined by ";;;", a
 * "video" marker, then one entry per video URL. getItemViewType classifies each string as marker,
 * photo row or video, and onCreateViewHolder and onBindViewHolder build and fill the matching row.
 * Header counts and the tapped-video index come from the sizes passed to setMediaSize, and taps
 * open the viewer on tempPhotoList or tempVideoList.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.chat.PublicFunctions;
import net.pelvevel.isporty.utils.CommonUtils;

public class MediaViewAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Flattened rows shown by the list; rebuilt whole by setData.
     */
    private final ArrayList<String> mValues = new ArrayList<>();
    private ArrayList<String> tempPhotoList = new ArrayList<>();
    private ArrayList<String> tempVideoList = new ArrayList<>();
    /**
     * Set only through setMediaSize, separately from setData.
     */
    private int photoSize = 0, videoSize = 0;

    private Context mContext;
    private PublicFunctions pf = new PublicFunctions();

    public MediaViewAllAdapter(Context context) {
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three cases mirror the values getItemViewType returns: 0 header, 1 photo row, 2
        // video.
        switch (viewType) {
            case 0:
                View itemView0 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_title_fragment, parent, false);
                return new HeaderViewHolder(itemView0);
            case 1:
                View itemView1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_three_photos_fragment, parent, false);
                return new PhotoViewHolder(itemView1);
            case 2:
                View itemView2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_videos_fragment, parent, false);
                return new VideoViewHolder(itemView2);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                final PhotoViewHolder viewHolder1 = (PhotoViewHolder) holder;
                // A recycled holder drops the photos and listeners of the row it showed before.
                for (ImageView slot : new ImageView[]{viewHolder1.imgMediaImage_0, viewHolder1.imgMediaImage_1, viewHolder1.imgMediaImage_2}) {
                    Glide.with(mContext).clear(slot);
                    slot.setOnClickListener(null);
                }
                String url_0 = "";
                try {
                    // A row holds one to three URLs; asking for an index past the end throws, the
                    // catch absorbs it, and that slot stays cleared.
                    url_0 = mValues.get(position).split(";;;")[0];
                    Glide.with(mContext).load(CommonUtils.decodeUrl(url_0)).placeholder(R.drawable.profileimage).into(viewHolder1.imgMediaImage_0);
                    // The viewer opens on the full photo list at this URL's first index in it, so
                    // a duplicated URL opens at its first copy.
                    final int gallaryPosition= tempPhotoList.indexOf(url_0);
                    viewHolder1.imgMediaImage_0.setOnClickListener(view -> {
                        new PublicFunctions().showMediaViewer(mContext, tempPhotoList, gallaryPosition);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String url_1 = mValues.get(position).split(";;;")[1];
                    // A video URL in the second or third slot ends binding of the row at that
                    // point, leaving the remaining slots empty.
                    if (pf.isVideo(url_1)) return;
                    Glide.with(mContext).load(CommonUtils.decodeUrl(url_1)).placeholder(R.drawable.profileimage).into(viewHolder1.imgMediaImage_1);
                    final int gallaryPosition1= tempPhotoList.indexOf(url_1);
                    viewHolder1.imgMediaImage_1.setOnClickListener(view -> {
                        new PublicFunctions().showMediaViewer(mContext, tempPhotoList, gallaryPosition1);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String url_2 = mValues.get(position).split(";;;")[2];
                    if (pf.isVideo(url_2)) return;
                    Glide.with(mContext).load(CommonUtils.decodeUrl(url_2)).placeholder(R.drawable.profileimage).into(viewHolder1.imgMediaImage_2);
                    final int gallaryPosition2= tempPhotoList.indexOf(url_2);
                    viewHolder1.imgMediaImage_2.setOnClickListener(view -> {
                        new PublicFunctions().showMediaViewer(mContext, tempPhotoList, gallaryPosition2);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2:
                final VideoViewHolder viewHolder = (VideoViewHolder) holder;
                String item = mValues.get(position);
                // Each video entry is a single URL, not a joined row, and is drawn as a thumbnail.
                pf.getThumbnail(mContext, item, viewHolder.imgMediaVideo);
                viewHolder.imgMediaVideo.setOnClickListener(view -> {
                    // skip the two headers and the photo rows (three photos per row)
                    int gallaryPosition = position - 2 - ((photoSize + 2) / 3);
                    // The position is captured at bind time. Example: with 5 photos mValues is
                    // [photo, row, row, video, v0, v1], (5 + 2) / 3 = 2, and v0 at position 4 maps
                    // to 4 - 2 - 2 = 0; with 0 photos v0 sits at position 2 and maps to 2 - 2 - 0
                    // = 0.
                    new PublicFunctions().showMediaViewer(mContext, tempVideoList, gallaryPosition);
                });
                break;

            case 0:
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                // Text is set only for the two marker strings, and the counters show the sizes
                // from setMediaSize, not the list lengths.
                if (mValues.get(position).equalsIgnoreCase("photo")){
                    headerViewHolder.headerTitle.setText("Photos");
                    headerViewHolder.headerCounter.setText(String.valueOf(photoSize));
                }else if (mValues.get(position).equalsIgnoreCase("video")){
                    headerViewHolder.headerTitle.setText("Videos");
                    headerViewHolder.headerCounter.setText(String.valueOf(videoSize));
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // Markers match ignoring case; a row counts as a photo row if any of its joined URLs
            // contains ".jpg", and this test runs before the video test.
            if (mValues.get(position).equalsIgnoreCase("photo") || mValues.get(position).equalsIgnoreCase("video")) return 0;
            else if (mValues.get(position).contains(".jpg")) return 1;
            else if (pf.isVideo(mValues.get(position))) return 2;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Strings matching none of the tests, or a failed lookup, fall back to the adapter default
        // of 0 and are drawn as headers whose title and counter are left unchanged.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }


    public class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.lltAllHeader)
        TextView headerTitle;
        @BindView(R.id.tvAllSize)
        TextView headerCounter;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.imgMediaImage_0)
        ImageView imgMediaImage_0;
        @BindView(R.id.imgMediaImage_1)
        ImageView imgMediaImage_1;
        @BindView(R.id.imgMediaImage_2)
        ImageView imgMediaImage_2;

        public PhotoViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        @BindView(R.id.imgMediaVideo)
        ImageView imgMediaVideo;

        public VideoViewHolder(View view) {
            super(view);
            mView = view;
            ButterKnife.bind(this, mView);
        }
    }

    /**
     * Must be given the same lengths passed to setData, since the header counts and the video
     * index arithmetic depend on them.
     */
    public void setMediaSize(int imgSize, int videoSize){
       this.photoSize = imgSize;
       this.videoSize = videoSize;
    }

    /**
     * Rebuilds mValues from scratch. The given lists replace the temp lists that the viewer opens
     * on.
     */
    public void setData(List<String> photos, List<String> videos) {
        tempPhotoList.clear();
        tempVideoList.clear();
        // Copied into the adapter's own lists, which the click handlers hand to the viewer.
        tempPhotoList.addAll(photos);
        tempVideoList.addAll(videos);

        List<String> photoS = new ArrayList<>();

        // Steps three photos at a time; 7 photos give rows at i = 0, 3 and 6, the last holding a
        // single URL.
        for (int i = 0; i < photos.size(); i += 3) {
            String photoLine = tempPhotoList.get(i);
            try {
                // Past the end of the list get throws IndexOutOfBoundsException, which the catch
                // absorbs, so the last row keeps only the URLs that exist.
                if (tempPhotoList.get(i + 1) != null) {
                    photoLine += ";;;" + tempPhotoList.get(i + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (tempPhotoList.get(i + 2) != null) {
                    photoLine += ";;;" + tempPhotoList.get(i + 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            photoS.add(photoLine);
        }
        // Both markers are always added, even for an empty group, so an empty photo list yields
        // the photo header followed directly by the video header.
        mValues.clear();
        mValues.add("photo");
        mValues.addAll(photoS);
        mValues.add("video");
        mValues.addAll(videos);
        // Full refresh, since any row may have changed.
        notifyDataSetChanged();
    }
}
