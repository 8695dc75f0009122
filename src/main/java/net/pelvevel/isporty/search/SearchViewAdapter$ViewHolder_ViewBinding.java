/*
 * Looks up the row's userName and userKicks TextViews by id in the row view and stores them in the
 * holder. unbind drops the holder and nulls both fields.
 */
package net.pelvevel.isporty.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of a SearchViewAdapter.ViewHolder from its row view, and clears them on unbind.
 */
public class SearchViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SearchViewAdapter.ViewHolder target;

  @UiThread
  public SearchViewAdapter$ViewHolder_ViewBinding(SearchViewAdapter.ViewHolder target, View source) {
    this.target = target;

    // If the row layout is missing an id, or holds a view of another type there, binding fails
    // here, with the field name in the message.
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.userKicks = Utils.findRequiredViewAsType(source, R.id.userKicks, "field 'userKicks'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchViewAdapter.ViewHolder target = this.target;
    // Only the first unbind succeeds, because target is null afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userName = null;
    target.userKicks = null;
  }
}
