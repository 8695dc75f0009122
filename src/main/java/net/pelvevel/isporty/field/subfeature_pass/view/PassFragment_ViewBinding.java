/*
 * Connects PassFragment's four view fields to their views by id and later clears them.
 * ButterKnife.bind(this, view) in PassFragment finds this class by name and calls its constructor
 * with the fragment and its root view. Each lookup is required, so a layout that lacks an id, or
 * holds a view of another type there, fails at bind time with a message naming the field. unbind
 * nulls the same fields and may run only once.
 */
package net.pelvevel.isporty.field.subfeature_pass.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class PassFragment_ViewBinding implements Unbinder {
  private PassFragment target;

  @UiThread
  public PassFragment_ViewBinding(PassFragment target, View source) {
    this.target = target;

    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.fabNewKick = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'fabNewKick'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressView = null;
    target.recyclerView = null;
    target.emptyView = null;
    target.fabNewKick = null;
  }
}
