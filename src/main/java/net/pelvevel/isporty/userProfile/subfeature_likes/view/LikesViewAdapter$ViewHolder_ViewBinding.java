/*
 * Generated-style view binding for LikesViewAdapter.ViewHolder, filling the holder's view fields
 * from a row view and clearing them again. The constructor looks up each child of `source` by
 * resource id and assigns it to the matching holder field. `unbind` nulls those same fields and
 * drops the stored holder, and it can run only once per binding object.
 */
package net.pelvevel.isporty.userProfile.subfeature_likes.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class LikesViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields were filled. It is set to null by `unbind`, which is how a second `unbind`
   * call is detected.
   */
  private LikesViewAdapter.ViewHolder target;

  /**
   * Each lookup throws if `source` has no view with that id or the view is not of the given class,
   * so construction fails on the first mismatch between layout and holder.
   */
  public LikesViewAdapter$ViewHolder_ViewBinding(LikesViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.lltKickDetails = Utils.findRequiredViewAsType(source, R.id.lltKickDetails, "field 'lltKickDetails'", LinearLayout.class);
    target.imgOptions = Utils.findRequiredViewAsType(source, R.id.imgOptions, "field 'imgOptions'", ImageView.class);
    // The field name and id differ here: `layoutImgs` is filled from the view with id
    // `imgPostBanner`, which must be a FrameLayout.
    target.layoutImgs = Utils.findRequiredViewAsType(source, R.id.imgPostBanner, "field 'layoutImgs'", FrameLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'tvUserName'", TextView.class);
    target.txtPostDescription = Utils.findRequiredViewAsType(source, R.id.txtPostDescription, "field 'txtPostDescription'", TextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", TextView.class);
    target.txtKicks = Utils.findRequiredViewAsType(source, R.id.txtKicks, "field 'txtKicks'", TextView.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.txtPostTime, "field 'txtPostTime'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txtUserId, "field 'txtUserId'", TextView.class);
    target.imgKicks = Utils.findRequiredViewAsType(source, R.id.imgKicks, "field 'imgKicks'", ImageView.class);
    target.imgComments = Utils.findRequiredViewAsType(source, R.id.imgComments, "field 'imgComments'", ImageView.class);
  }

  /**
   * Subclasses that override `unbind` are required to call this implementation.
   */
  @CallSuper
  @Override
  public void unbind() {
    LikesViewAdapter.ViewHolder target = this.target;
    // A second call reaches this line with `target` already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so even a partly finished unbind counts as done.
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
    target.txtPostTime = null;
    target.txtUserId = null;
    target.imgKicks = null;
    target.imgComments = null;
  }
}
