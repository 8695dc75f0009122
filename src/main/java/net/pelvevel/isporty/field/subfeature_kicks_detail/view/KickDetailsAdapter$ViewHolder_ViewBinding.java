/*
 * Looks up each view of a kick detail row inside the inflated source view and stores it in the
 * matching field of the given ViewHolder, then nulls those fields again in unbind. The constructor
 * does all lookups up front, so a row layout lacking any of these ids, or holding one of another
 * type, fails when the holder is built rather than later at bind time. The binding keeps the
 * holder only until unbind, which can succeed just once.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class KickDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value is how unbind detects a second call.
   */
  private KickDetailsAdapter.ViewHolder target;

  public KickDetailsAdapter$ViewHolder_ViewBinding(KickDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view cannot be cast to
    // the given class. The quoted field text only labels that error message.
    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.lltKickDetails = Utils.findRequiredViewAsType(source, R.id.lltKickDetails, "field 'lltKickDetails'", LinearLayout.class);
    target.imgOptions = Utils.findRequiredViewAsType(source, R.id.imgOptions, "field 'imgOptions'", ImageView.class);
    // The field name and the id differ here: layoutImgs is read from R.id.imgPostBanner, and that
    // view must be a FrameLayout.
    target.layoutImgs = Utils.findRequiredViewAsType(source, R.id.imgPostBanner, "field 'layoutImgs'", FrameLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'tvUserName'", TextView.class);
    target.txtPostDescription = Utils.findRequiredViewAsType(source, R.id.txtPostDescription, "field 'txtPostDescription'", TextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", TextView.class);
    target.txtKicks = Utils.findRequiredViewAsType(source, R.id.txtKicks, "field 'txtKicks'", TextView.class);
    target.kickDetailsTime = Utils.findRequiredViewAsType(source, R.id.kickDetailsTime, "field 'kickDetailsTime'", TextView.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.txtPostTime, "field 'txtPostTime'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txtUserId, "field 'txtUserId'", TextView.class);
    target.imgKicks = Utils.findRequiredViewAsType(source, R.id.imgKicks, "field 'imgKicks'", ImageView.class);
    target.imgComments = Utils.findRequiredViewAsType(source, R.id.imgComments, "field 'imgComments'", ImageView.class);
  }

  @Override
  public void unbind() {
    KickDetailsAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even the first call leaves this
    // binding unusable for any later unbind.
    this.target = null;

    target.imgPostThumb = null;
    target.imgTrophy = null;
    target.rlUserInfo = null;
    target.lltKickDetails = null;
    target.imgOptions = null;
    target.layoutImgs = null;
    target.tvUserName = null;
    target.txtPostDescription = null;
    target.txtComments = null;
    target.txtKicks = null;
    target.kickDetailsTime = null;
    target.txtPostTime = null;
    target.txtUserId = null;
    target.imgKicks = null;
    target.imgComments = null;
  }
}
