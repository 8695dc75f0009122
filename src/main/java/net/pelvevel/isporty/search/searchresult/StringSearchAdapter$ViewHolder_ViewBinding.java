/*
 * Binds the text view of a StringSearchAdapter row holder by its id and clears it on unbind;
 * unbinding twice throws because the target is cleared the first time.
 */
package net.pelvevel.isporty.search.searchresult;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class StringSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StringSearchAdapter.ViewHolder target;

  public StringSearchAdapter$ViewHolder_ViewBinding(StringSearchAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    StringSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
