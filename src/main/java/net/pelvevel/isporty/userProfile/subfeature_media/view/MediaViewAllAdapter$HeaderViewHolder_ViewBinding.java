/*
 * Fills and clears the two header text views of MediaViewAllAdapter.HeaderViewHolder: the
 * constructor assigns them by id from the row view, and unbind nulls them and throws if called
 * twice. The $ in the class name mirrors the nested holder class, and ButterKnife.bind locates the
 * binding through that name.
 */
package net.pelvevel.isporty.userProfile.subfeature_media.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class MediaViewAllAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private MediaViewAllAdapter.HeaderViewHolder target;

  public MediaViewAllAdapter$HeaderViewHolder_ViewBinding(MediaViewAllAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    target.headerTitle = Utils.findRequiredViewAsType(source, R.id.lltAllHeader, "field 'headerTitle'", TextView.class);
    target.headerCounter = Utils.findRequiredViewAsType(source, R.id.tvAllSize, "field 'headerCounter'", TextView.class);
  }

  @Override
  public void unbind() {
    MediaViewAllAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerTitle = null;
    target.headerCounter = null;
  }
}
