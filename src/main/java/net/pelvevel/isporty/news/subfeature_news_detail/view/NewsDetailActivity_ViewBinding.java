/*
 * Looks up by id each view named by NewsDetailActivity's @BindView fields and stores it in those
 * fields, failing fast if a view is missing or has the wrong type. unbind later nulls the same
 * fields.
 */
package net.pelvevel.isporty.news.subfeature_news_detail.view;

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

public class NewsDetailActivity_ViewBinding implements Unbinder {
  private NewsDetailActivity target;

  /**
   * Searches the whole window's decor view, so setContentView must already have run.
   */
  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target, View source) {
    this.target = target;

    // The description strings only name the field in the error raised when a view is missing or of
    // another class.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.kickrecyclerView = Utils.findRequiredViewAsType(source, R.id.kickrecyclerView, "field 'kickrecyclerView'", RecyclerView.class);
    target.commentrecyclerView = Utils.findRequiredViewAsType(source, R.id.commentrecyclerView, "field 'commentrecyclerView'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'btnSend'", Button.class);
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Target is cleared on the first call, so a second unbind throws instead of running twice.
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
