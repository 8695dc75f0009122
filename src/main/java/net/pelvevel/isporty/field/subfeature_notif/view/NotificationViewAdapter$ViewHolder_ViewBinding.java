/*
 * The constructor looks up three TextViews in the row view by id and stores them in the holder's
 * title, body and post-time fields. unbind later nulls the same three fields and drops the holder.
 * The binding keeps the holder in target until then, so unbind can run only once.
 */
package net.pelvevel.isporty.field.subfeature_notif.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of a NotificationViewAdapter.ViewHolder from its row view, and clears them on unbind.
 */
public class NotificationViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NotificationViewAdapter.ViewHolder target;

  @UiThread
  public NotificationViewAdapter$ViewHolder_ViewBinding(NotificationViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails here, naming the quoted field, when the row layout lacks the id
    // or the view there is not a TextView, so a layout that drops one of these ids fails at bind
    // time.
    target.notification_title = Utils.findRequiredViewAsType(source, R.id.notification_title, "field 'notification_title'", TextView.class);
    target.notification_body = Utils.findRequiredViewAsType(source, R.id.notification_body, "field 'notification_body'", TextView.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.txtPostTime, "field 'txtPostTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationViewAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notification_title = null;
    target.notification_body = null;
    target.txtPostTime = null;
  }
}
