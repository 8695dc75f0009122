/*
 * Looks up the recycler view, the empty text and the new-kick button by id in the source view,
 * assigns them to the LikesFragment's fields, and clears those fields on unbind.
 */
package net.pelvevel.isporty.userProfile.subfeature_likes.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class LikesFragment_ViewBinding implements Unbinder {
  private LikesFragment target;

  public LikesFragment_ViewBinding(LikesFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or the view is not of the given class,
    // naming the field in the message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.newKick = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'newKick'", Button.class);
  }

  @Override
  public void unbind() {
    LikesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call fails the check above and throws.
    this.target = null;

    target.mRecyclerView = null;
    target.emptyView = null;
    target.newKick = null;
  }
}
