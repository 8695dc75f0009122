/*
 * Fills the five view fields of a PassMessageAdapter.ViewHolder from an item view and later clears
 * them. ButterKnife.bind(this, mView) in the ViewHolder constructor finds this class from the
 * nested class's binary name plus _ViewBinding, which is why the name contains a $. Every id
 * lookup is required, so an item layout that lacks one of these ids, or uses another view type,
 * fails when the holder is created. A second unbind throws IllegalStateException because target is
 * already null.
 */
package net.pelvevel.isporty.field.subfeature_pass.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class PassMessageAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PassMessageAdapter.ViewHolder target;

  @UiThread
  public PassMessageAdapter$ViewHolder_ViewBinding(PassMessageAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.profilePic = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'profilePic'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'username'", TextView.class);
    target.counter = Utils.findRequiredViewAsType(source, R.id.counter, "field 'counter'", TextView.class);
    target.lastMessage = Utils.findRequiredViewAsType(source, R.id.txtLastMessage, "field 'lastMessage'", TextView.class);
    target.timeLabel = Utils.findRequiredViewAsType(source, R.id.txtTimeStamp, "field 'timeLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassMessageAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePic = null;
    target.username = null;
    target.counter = null;
    target.lastMessage = null;
    target.timeLabel = null;
  }
}
