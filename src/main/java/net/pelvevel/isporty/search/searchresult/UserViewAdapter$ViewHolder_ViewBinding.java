/*
 * Connects a user-grid row holder to its profile image and name views, and clears those links
 * again in unbind. Both lookups are required, so each view must exist in the passed source view
 * with the stated type.
 */
package net.pelvevel.isporty.search.searchresult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class UserViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserViewAdapter.ViewHolder target;

  public UserViewAdapter$ViewHolder_ViewBinding(UserViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.profile = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profile'", CircleImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'userName'", TextView.class);
  }

  @Override
  public void unbind() {
    UserViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile = null;
    target.userName = null;
  }
}
