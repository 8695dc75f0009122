/*
 * Binds the five row views of a TeamRequestAdapter holder and clears them again. The constructor
 * looks up each view by id inside the row view and casts it to the field's type. unbind nulls the
 * same fields.
 */
package net.pelvevel.isporty.transfers;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class TeamRequestAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder whose fields were filled. unbind sets it to null, which is how a second
   * unbind call is detected.
   */
  private TeamRequestAdapter.ViewHolder target;

  @UiThread
  public TeamRequestAdapter$ViewHolder_ViewBinding(TeamRequestAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view is not of
    // the given class. The quoted text names the field in that failure message.
    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgAccept = Utils.findRequiredViewAsType(source, R.id.imgAccept, "field 'imgAccept'", ImageView.class);
    target.imgDecline = Utils.findRequiredViewAsType(source, R.id.imgDecline, "field 'imgDecline'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txtUserId, "field 'txtUserId'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamRequestAdapter.ViewHolder target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPostThumb = null;
    target.imgAccept = null;
    target.imgDecline = null;
    target.txtUserName = null;
    target.txtUserId = null;
  }
}
