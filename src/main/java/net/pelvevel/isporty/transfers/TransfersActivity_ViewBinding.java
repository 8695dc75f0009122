/*
 * Binds nine views of TransfersActivity by id: the EmptyViewRecyclerView lists recyclerViewWatch
 * and recyclerViewTeam, the LinearLayouts friendRequestLayout and teamRequestLayout, the toolbar
 * with its back button and title, a progress layout and a not-found text. The one-argument
 * constructor searches the activity's decor view, so setContentView must come first. unbind nulls
 * the same nine fields and can run only once.
 */
package net.pelvevel.isporty.transfers;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

/**
 * Fills the view fields of TransfersActivity from its activity, and clears them on unbind.
 */
public class TransfersActivity_ViewBinding implements Unbinder {
  private TransfersActivity target;

  @UiThread
  public TransfersActivity_ViewBinding(TransfersActivity target) {
    // The decor view covers the whole window, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransfersActivity_ViewBinding(TransfersActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if an id is missing or its view has
    // another class. Here both lists must be EmptyViewRecyclerView, not plain RecyclerView.
    target.recyclerViewWatch = Utils.findRequiredViewAsType(source, R.id.recyclerViewWatch, "field 'recyclerViewWatch'", EmptyViewRecyclerView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    // The field noRequestsFound is read from the id noFound. Because their names differ, renaming
    // one does not rename the other.
    target.noRequestsFound = Utils.findRequiredViewAsType(source, R.id.noFound, "field 'noRequestsFound'", TextView.class);
    target.recyclerViewTeam = Utils.findRequiredViewAsType(source, R.id.recyclerViewTeam, "field 'recyclerViewTeam'", EmptyViewRecyclerView.class);
    target.friendRequestLayout = Utils.findRequiredViewAsType(source, R.id.friendRequestLayout, "field 'friendRequestLayout'", LinearLayout.class);
    target.teamRequestLayout = Utils.findRequiredViewAsType(source, R.id.teamRequestLayout, "field 'teamRequestLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransfersActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewWatch = null;
    target.imgBack = null;
    target.txtTitle = null;
    target.toolbar = null;
    target.mProgressView = null;
    target.noRequestsFound = null;
    target.recyclerViewTeam = null;
    target.friendRequestLayout = null;
    target.teamRequestLayout = null;
  }
}
