/*
 * Connects a KicksFragment to the views of its inflated layout and later releases them. The
 * constructor looks up five views by id under source and assigns them to the fragment's fields.
 * unbind clears those fields and the stored target, so it may succeed only once for each binding.
 */
package net.pelvevel.isporty.field.subfeature_kicks.view;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class KicksFragment_ViewBinding implements Unbinder {
  private KicksFragment target;

  public KicksFragment_ViewBinding(KicksFragment target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from source or the view
    // is not of the requested class, so the layout must contain all five ids.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.fabNewKick = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'fabNewKick'", Button.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    KicksFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefresh = null;
    target.mProgressView = null;
    target.fabNewKick = null;
    target.emptyView = null;
  }
}
