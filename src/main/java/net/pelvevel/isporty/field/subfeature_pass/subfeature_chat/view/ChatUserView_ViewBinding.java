/*
 * Binds six views of ChatUserView by id from a root view and nulls them again in unbind: the
 * search bar, empty text, progress layout, back button, page title and user list. The one-argument
 * constructor uses the activity's window decor view as that root, so it must run after
 * setContentView has placed the layout.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of ChatUserView from its activity, and clears them on unbind.
 */
public class ChatUserView_ViewBinding implements Unbinder {
  private ChatUserView target;

  @UiThread
  public ChatUserView_ViewBinding(ChatUserView target) {
    // The decor view holds the whole content of the window, so every id below is searched in the
    // layout that setContentView set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatUserView_ViewBinding(ChatUserView target, View source) {
    this.target = target;

    // The field searchbar is read from the id searchtext and backBtn from userback, so renaming a
    // field or an id does not rename the other.
    target.searchbar = Utils.findRequiredViewAsType(source, R.id.searchtext, "field 'searchbar'", SearchView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.userback, "field 'backBtn'", ImageView.class);
    target.titleofpage = Utils.findRequiredViewAsType(source, R.id.titleofpage, "field 'titleofpage'", TextView.class);
    target.userView = Utils.findRequiredViewAsType(source, R.id.userView, "field 'userView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserView target = this.target;
    // unbind clears target before nulling the fields, so it runs at most once per binding, and a
    // repeated call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchbar = null;
    target.emptyView = null;
    target.mProgressView = null;
    target.backBtn = null;
    target.titleofpage = null;
    target.userView = null;
  }
}
