/*
 * Finds each view of KicksDetailActivity by resource id in a root view and assigns it to the
 * matching field; the one-argument constructor uses the window's decor view as that root. unbind
 * nulls those fields and the stored target.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class KicksDetailActivity_ViewBinding implements Unbinder {
  private KicksDetailActivity target;

  public KicksDetailActivity_ViewBinding(KicksDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public KicksDetailActivity_ViewBinding(KicksDetailActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class fails here, and the quoted
    // field name appears in the error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.kickrecyclerView = Utils.findRequiredViewAsType(source, R.id.kickrecyclerView, "field 'kickrecyclerView'", RecyclerView.class);
    target.commentrecyclerView = Utils.findRequiredViewAsType(source, R.id.commentrecyclerView, "field 'commentrecyclerView'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    KicksDetailActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.kickrecyclerView = null;
    target.commentrecyclerView = null;
    target.emptyView = null;
    target.toolbar = null;
    target.mProgressView = null;
    target.btnSend = null;
  }
}
