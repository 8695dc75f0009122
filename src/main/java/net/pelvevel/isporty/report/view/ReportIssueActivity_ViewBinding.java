/*
 * Binds the four view fields of ReportIssueActivity to their views by id and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and each lookup requires
 * a view with that id to exist and have the given type.
 */
package net.pelvevel.isporty.report.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class ReportIssueActivity_ViewBinding implements Unbinder {
  private ReportIssueActivity target;

  public ReportIssueActivity_ViewBinding(ReportIssueActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportIssueActivity_ViewBinding(ReportIssueActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tvUsername, "field 'tvUsername'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    ReportIssueActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the view references held by the activity.
    target.imgBack = null;
    target.tvUsername = null;
    target.mProgressView = null;
    target.toolbar = null;
  }
}
