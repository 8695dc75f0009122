/*
 * Finds the eight views of the fans screen by resource ID, stores them in FansActivity's fields,
 * and clears them again on unbind. Each lookup is required, so binding fails if the layout lacks
 * one of these IDs or holds a view of another type under it. The no-data text is read from
 * R.id.no_data_found and the progress container from R.id.progress_view.
 */
package net.pelvevel.isporty.userProfile.view.fans;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class FansActivity_ViewBinding implements Unbinder {
  private FansActivity target;

  /**
   * Uses the window's decor view as the search root, which holds the screen's views only once
   * setContentView has run.
   */
  public FansActivity_ViewBinding(FansActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FansActivity_ViewBinding(FansActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'searchBtn'", ImageView.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.imgOptionsMenu, "field 'menuBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data_found, "field 'emptyView'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FansActivity target = this.target;
    // A second call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.txtTitle = null;
    target.searchBtn = null;
    target.menuBtn = null;
    target.toolbar = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.mProgressView = null;
  }
}
