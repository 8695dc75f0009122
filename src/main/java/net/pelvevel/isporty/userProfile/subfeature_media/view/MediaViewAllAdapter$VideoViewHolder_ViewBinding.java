/*
 * Binds the single imgMediaVideo ImageView from a row view into a VideoViewHolder and clears it in
 * unbind. The holder reference is kept only until unbind.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of a MediaViewAllAdapter.VideoViewHolder from its row view, and clears them on unbind.
 */
public class MediaViewAllAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private MediaViewAllAdapter.VideoViewHolder target;

  @UiThread
  public MediaViewAllAdapter$VideoViewHolder_ViewBinding(MediaViewAllAdapter.VideoViewHolder target, View source) {
    this.target = target;

    // Construction fails, naming imgMediaVideo, when the row layout lacks that id or the view
    // there is not an ImageView.
    target.imgMediaVideo = Utils.findRequiredViewAsType(source, R.id.imgMediaVideo, "field 'imgMediaVideo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewAllAdapter.VideoViewHolder target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMediaVideo = null;
  }
}
