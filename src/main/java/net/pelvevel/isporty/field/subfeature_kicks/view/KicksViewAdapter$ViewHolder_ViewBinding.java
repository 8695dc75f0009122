/*
 * Fills the view fields of one KicksViewAdapter.ViewHolder from its row view and clears them
 * again. The ViewHolder constructor's ButterKnife.bind call reaches this class by name. Its
 * constructor resolves seventeen views by id under source. unbind nulls the same seventeen fields
 * and drops the target reference, and a second call fails.
 */
package net.pelvevel.isporty.field.subfeature_kicks.view;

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

public class KicksViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private KicksViewAdapter.ViewHolder target;

  /**
   * Lookups search only within source, the row's own view, so two rows never share a view object.
   * Any missing id or mismatched view class throws an exception that names the field from the
   * description string.
   */
  public KicksViewAdapter$ViewHolder_ViewBinding(KicksViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rekickView = Utils.findRequiredViewAsType(source, R.id.rekickView, "field 'rekickView'", LinearLayout.class);
    target.topRekickImg = Utils.findRequiredViewAsType(source, R.id.topRekickImg, "field 'topRekickImg'", ImageView.class);
    target.rekickUsertxt = Utils.findRequiredViewAsType(source, R.id.rekickUsertxt, "field 'rekickUsertxt'", TextView.class);
    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.lltKickDetails = Utils.findRequiredViewAsType(source, R.id.lltKickDetails, "field 'lltKickDetails'", LinearLayout.class);
    target.imgOptions = Utils.findRequiredViewAsType(source, R.id.imgOptions, "field 'imgOptions'", ImageView.class);
    // Field names do not always match the ids: layoutImgs is the FrameLayout found under
    // imgPostBanner, and tvUserName is the view under txtUserName.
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
    KicksViewAdapter.ViewHolder target = this.target;
    // The null check makes a repeated unbind fail fast with IllegalStateException rather than
    // clearing an already released holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the holder's view fields are null, so any code that reads them, such as loadKick
    // in the adapter, would throw a NullPointerException until the holder is bound again.
    target.rekickView = null;
    target.topRekickImg = null;
    target.rekickUsertxt = null;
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
