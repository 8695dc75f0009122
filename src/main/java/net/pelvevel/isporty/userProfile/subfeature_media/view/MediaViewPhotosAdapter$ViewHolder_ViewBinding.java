/*
 * Binds the row's imgMediaImage ImageView into a MediaViewPhotosAdapter.ViewHolder and nulls it in
 * unbind. unbind clears target first and throws when target is already null, so it runs once per
 * binding.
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
 * Fills the view fields of a MediaViewPhotosAdapter.ViewHolder from its row view, and clears them on unbind.
 */
public class MediaViewPhotosAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaViewPhotosAdapter.ViewHolder target;

  @UiThread
  public MediaViewPhotosAdapter$ViewHolder_ViewBinding(MediaViewPhotosAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both the id and the type are checked here, so a layout without an ImageView under
    // imgMediaImage fails as soon as the holder is bound.
    target.imgMediaImage = Utils.findRequiredViewAsType(source, R.id.imgMediaImage, "field 'imgMediaImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaViewPhotosAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgMediaImage = null;
  }
}
