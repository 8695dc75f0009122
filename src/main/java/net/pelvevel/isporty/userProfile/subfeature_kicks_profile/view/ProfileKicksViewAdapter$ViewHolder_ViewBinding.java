/*
 * Binds and releases the view fields of a ProfileKicksViewAdapter.ViewHolder. The constructor
 * looks up each view in the row by its resource id and assigns it to the matching holder field;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind later sets those
 * same fields to null so the holder stops referring to the row's views. The constructor must run
 * before unbind, and unbind may run only once for each binding.
 */
package net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view;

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

public class ProfileKicksViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private ProfileKicksViewAdapter.ViewHolder target;

  public ProfileKicksViewAdapter$ViewHolder_ViewBinding(ProfileKicksViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.lltKickDetails = Utils.findRequiredViewAsType(source, R.id.lltKickDetails, "field 'lltKickDetails'", LinearLayout.class);
    target.imgOptions = Utils.findRequiredViewAsType(source, R.id.imgOptions, "field 'imgOptions'", ImageView.class);
    // The layoutImgs field is bound to the imgPostBanner id, not to an id of its own name. The
    // adapter passes this frame to UtilKickImgs.setImages as the container for a post's images.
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

  @Override
  public void unbind() {
    ProfileKicksViewAdapter.ViewHolder target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields ensures that any later unbind call reaches the
    // check above.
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
