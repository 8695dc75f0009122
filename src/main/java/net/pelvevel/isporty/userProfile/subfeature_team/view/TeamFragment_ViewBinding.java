/*
 * Binds TeamFragment's five view fields by id from a root view. Utils.findRequiredViewAsType fails
 * if a view is missing or has the wrong type. unbind nulls the fields and clears the stored
 * target, so a second unbind throws.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class TeamFragment_ViewBinding implements Unbinder {
  private TeamFragment target;

  public TeamFragment_ViewBinding(TeamFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toggleGrid = Utils.findRequiredViewAsType(source, R.id.toggleGrid, "field 'toggleGrid'", Button.class);
    target.toggleStack = Utils.findRequiredViewAsType(source, R.id.toggleStack, "field 'toggleStack'", Button.class);
    target.addTeamImg = Utils.findRequiredViewAsType(source, R.id.addTeamImg, "field 'addTeamImg'", ImageView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    TeamFragment target = this.target;
    // The target is cleared below, so this check rejects any repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toggleGrid = null;
    target.toggleStack = null;
    target.addTeamImg = null;
    target.emptyView = null;
  }
}
