/*
 * Connects each view field of AddTeamActivit to its view in the layout by id, and sets them all
 * back to null on unbind.
 */
package net.pelvevel.isporty.userProfile.subfeature_team.view.addteam;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class AddTeamActivit_ViewBinding implements Unbinder {
  private AddTeamActivit target;

  /**
   * Uses the window's decor view as the root, so the content view must already be set;
   * AddTeamActivit binds right after setContentView.
   */
  public AddTeamActivit_ViewBinding(AddTeamActivit target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddTeamActivit_ViewBinding(AddTeamActivit target, View source) {
    this.target = target;

    // Each lookup finds the id under source and casts it to the given type; a missing view throws
    // an IllegalStateException naming the quoted field.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.userback, "field 'backBtn'", ImageView.class);
    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchtext, "field 'searchbar'", SearchView.class);
    target.titleofpage = Utils.findRequiredViewAsType(source, R.id.titleofpage, "field 'titleofpage'", TextView.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.menuBtn, "field 'menuBtn'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.addTeamBtn = Utils.findRequiredViewAsType(source, R.id.addTeamBtn, "field 'addTeamBtn'", Button.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    AddTeamActivit target = this.target;
    // Clearing target first makes a second unbind fail at once instead of nulling the fields of an
    // activity that is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.searchbar = null;
    target.titleofpage = null;
    target.menuBtn = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mProgressView = null;
    target.addTeamBtn = null;
    target.appBarLayout = null;
  }
}
