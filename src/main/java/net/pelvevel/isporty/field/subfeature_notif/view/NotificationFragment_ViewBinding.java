/*
 * Wires NotificationFragment's swipeRefresh field to the view with id progressView, and clears it
 * again on unbind.
 */
package net.pelvevel.isporty.field.subfeature_notif.view;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class NotificationFragment_ViewBinding implements Unbinder {
  private NotificationFragment target;

  public NotificationFragment_ViewBinding(NotificationFragment target, View source) {
    this.target = target;

    // ButterKnife throws if no view with this id exists in source or if it is not a
    // SwipeRefreshLayout.
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NotificationFragment target = this.target;
    // Clearing the target first makes a second unbind call fail here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefresh = null;
  }
}
