/*
 * Binds three ImageViews, imgMediaImage_0 to imgMediaImage_2, from one row view into a
 * PhotoViewHolder, so a single row carries three picture cells. unbind nulls all three and
 * releases the holder.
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
 * Fills the view fields of a MediaViewAllAdapter.PhotoViewHolder from its row view, and clears them on unbind.
 */
public class MediaViewAllAdapter$PhotoViewHolder_ViewBinding implements Unbinder {
  private MediaViewAllAdapter.PhotoViewHolder target;

  @UiThread
  public MediaViewAllAdapter$PhotoViewHolder_ViewBinding(MediaViewAllAdapter.PhotoViewHolder target, View source) {
    this.target = target;

    // Each of the three ids must exist in the row layout as an ImageView, or construction fails
    // with the missing field's name.
    target.imgMediaImage_0 = Utils.findRequiredViewAsType(source, R.id.imgMediaImage_0, "field 'imgMediaImage_0'", ImageView.class);
    target.imgMediaImage_1 = Utils.findRequiredViewAsType(source, R.id.imgMediaImage_1, "field 'imgMediaImage_1'", ImageView.class);
    target.imgMediaImage_2 = Utils.findRequiredViewAsType(source, R.id.imgMediaImage_2, "field 'imgMediaImage_2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewAllAdapter.PhotoViewHolder target = this.target;
    // A repeated unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMediaImage_0 = null;
    target.imgMediaImage_1 = null;
    target.imgMediaImage_2 = null;
  }
}
