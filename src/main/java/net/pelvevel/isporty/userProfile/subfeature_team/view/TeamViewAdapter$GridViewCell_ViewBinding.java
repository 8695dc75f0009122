/*
 * Butter Knife binding for one grid row of the team view. The constructor looks up four required
 * views in the row and stores them in the GridViewCell's fields, and unbind sets those same four
 * fields back to null. Unbind may run only once: the first call drops the target, so a second call
 * throws.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of a TeamViewAdapter.GridViewCell from its row view, and clears them on unbind.
 */
public class TeamViewAdapter$GridViewCell_ViewBinding implements Unbinder {
  private TeamViewAdapter.GridViewCell target;

  @UiThread
  public TeamViewAdapter$GridViewCell_ViewBinding(TeamViewAdapter.GridViewCell target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row has no view with this id or the view is not of the
    // given class; the quoted field name appears in that error message.
    target.gridteamHeading = Utils.findRequiredViewAsType(source, R.id.gridteamHeading, "field 'gridteamHeading'", TextView.class);
    target.gridteamName = Utils.findRequiredViewAsType(source, R.id.gridteamName, "field 'gridteamName'", TextView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamViewAdapter.GridViewCell target = this.target;
    // A repeated unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridteamHeading = null;
    target.gridteamName = null;
    target.gridView = null;
    target.emptyView = null;
  }
}
