/*
 * Binds the six child views of one fans list row to a FansViewAdapter.ViewHolder and clears them
 * again on unbind. A binder is made for each row view, with the row's inflated item view as the
 * search root. Every lookup must find a view of the stated type. The verified badge field is read
 * from the ID spelled R.id.verfied.
 */
package net.pelvevel.isporty.userProfile.view.fans;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class FansViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FansViewAdapter.ViewHolder target;

  public FansViewAdapter$ViewHolder_ViewBinding(FansViewAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.watchbtn = Utils.findRequiredViewAsType(source, R.id.watchbtn, "field 'watchbtn'", Button.class);
    target.unwatchbtn = Utils.findRequiredViewAsType(source, R.id.unwatchbtn, "field 'unwatchbtn'", Button.class);
    target.watchingbtn = Utils.findRequiredViewAsType(source, R.id.watchingbtn, "field 'watchingbtn'", Button.class);
    target.verified = Utils.findRequiredViewAsType(source, R.id.verfied, "field 'verified'", ImageView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
  }

  @Override
  public void unbind() {
    FansViewAdapter.ViewHolder target = this.target;
    // Clearing the target first makes a repeat unbind fail instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPostThumb = null;
    target.watchbtn = null;
    target.unwatchbtn = null;
    target.watchingbtn = null;
    target.verified = null;
    target.txtUserName = null;
  }
}
