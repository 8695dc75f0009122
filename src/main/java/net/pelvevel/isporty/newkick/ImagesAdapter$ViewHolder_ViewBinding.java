/*
 * Binds the four views of one image row into an ImagesAdapter.ViewHolder by resource id, and
 * clears them again on unbind.
 */
package net.pelvevel.isporty.newkick;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class ImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImagesAdapter.ViewHolder target;

  /**
   * Each lookup throws if the id is missing from the row layout or the view has another type; the
   * quoted field name appears in that error.
   */
  public ImagesAdapter$ViewHolder_ViewBinding(ImagesAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.pickImg, "field 'img'", ImageView.class);
    target.crop = Utils.findRequiredViewAsType(source, R.id.cropVideo, "field 'crop'", Button.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.removeImage, "field 'delete'", Button.class);
    target.playBtn = Utils.findRequiredViewAsType(source, R.id.playBtn, "field 'playBtn'", Button.class);
  }

  /**
   * Can run only once: a second call finds target null and throws.
   */
  @Override
  public void unbind() {
    ImagesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.crop = null;
    target.delete = null;
    target.playBtn = null;
  }
}
