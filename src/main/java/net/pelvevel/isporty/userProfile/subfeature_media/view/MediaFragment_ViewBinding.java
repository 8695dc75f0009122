/*
 * Links MediaFragment's view fields to the views in its inflated layout and later releases them.
 * The constructor looks each view up by id in source and assigns it to the matching field, and
 * unbind sets every one of those fields back to null. ButterKnife.bind(this, view) in
 * MediaFragment finds this class by the fragment's class name with _ViewBinding appended.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class MediaFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as already cleared.
   */
  private MediaFragment target;

  public MediaFragment_ViewBinding(MediaFragment target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or the view is not of the given
    // class, the lookup throws, naming the field in its message.
    target.recyclerViewPhotos = Utils.findRequiredViewAsType(source, R.id.recyclerViewPhotos, "field 'recyclerViewPhotos'", EmptyViewRecyclerView.class);
    target.recyclerViewVideos = Utils.findRequiredViewAsType(source, R.id.recyclerViewVideos, "field 'recyclerViewVideos'", EmptyViewRecyclerView.class);
    target.recyclerViewAll = Utils.findRequiredViewAsType(source, R.id.recyclerViewAll, "field 'recyclerViewAll'", EmptyViewRecyclerView.class);
    target.lltPhotosMain = Utils.findRequiredViewAsType(source, R.id.lltPhotosMain, "field 'lltPhotosMain'", LinearLayout.class);
    target.lltVideosMain = Utils.findRequiredViewAsType(source, R.id.lltVideosMain, "field 'lltVideosMain'", LinearLayout.class);
    target.lltAllMain = Utils.findRequiredViewAsType(source, R.id.lltAllMain, "field 'lltAllMain'", LinearLayout.class);
    target.lltVideoHeader = Utils.findRequiredViewAsType(source, R.id.lltVideoHeader, "field 'lltVideoHeader'", LinearLayout.class);
    target.btnView = Utils.findRequiredViewAsType(source, R.id.btnView, "field 'btnView'", LinearLayout.class);
    // The button ids all, photos and videos differ from the field names; these pairs must agree
    // with the @BindView annotations in MediaFragment.
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.all, "field 'allBtn'", Button.class);
    target.photosBtn = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photosBtn'", Button.class);
    target.videosBtn = Utils.findRequiredViewAsType(source, R.id.videos, "field 'videosBtn'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.tvImgSize = Utils.findRequiredViewAsType(source, R.id.tvImgSize, "field 'tvImgSize'", TextView.class);
    target.tvVideoSize = Utils.findRequiredViewAsType(source, R.id.tvVideoSize, "field 'tvVideoSize'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.profile_media_progress_view, "field 'progressView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MediaFragment target = this.target;
    // A second call throws because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above trips on any later call.
    this.target = null;

    // Dropping these references lets the views be collected while the fragment object itself lives
    // on.
    target.recyclerViewPhotos = null;
    target.recyclerViewVideos = null;
    target.recyclerViewAll = null;
    target.lltPhotosMain = null;
    target.lltVideosMain = null;
    target.lltAllMain = null;
    target.lltVideoHeader = null;
    target.btnView = null;
    target.allBtn = null;
    target.photosBtn = null;
    target.videosBtn = null;
    target.emptyView = null;
    target.tvImgSize = null;
    target.tvVideoSize = null;
    target.progressView = null;
  }
}
