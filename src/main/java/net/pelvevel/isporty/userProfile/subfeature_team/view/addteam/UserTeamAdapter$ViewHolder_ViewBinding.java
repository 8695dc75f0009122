/*
 * Connects the five view fields of a UserTeamAdapter.ViewHolder to views inside one row's layout,
 * and sets them back to null on unbind.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view.addteam;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class UserTeamAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserTeamAdapter.ViewHolder target;

  /**
   * source is the inflated row, so each holder gets its own row's views; any id missing from that
   * row throws and names the field.
   */
  public UserTeamAdapter$ViewHolder_ViewBinding(UserTeamAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.rlUserInfo = Utils.findRequiredViewAsType(source, R.id.rlUserInfo, "field 'rlUserInfo'", RelativeLayout.class);
    target.check = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'check'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txtUserId, "field 'txtUserId'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTeamAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPostThumb = null;
    target.rlUserInfo = null;
    target.check = null;
    target.txtUserName = null;
    target.txtUserId = null;
  }
}
