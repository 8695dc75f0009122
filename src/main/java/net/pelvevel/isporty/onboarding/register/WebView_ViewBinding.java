/*
 * Binds the back button and title text of the WebView activity by id and nulls both in unbind.
 * When only the activity is passed, the views are read from its window's decor view, so
 * setContentView must have run first or the lookups fail.
 */
package net.pelvevel.isporty.onboarding.register;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

/**
 * Fills the view fields of WebView from its activity, and clears them on unbind.
 */
public class WebView_ViewBinding implements Unbinder {
  private WebView target;

  @UiThread
  public WebView_ViewBinding(WebView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebView_ViewBinding(WebView target, View source) {
    this.target = target;

    // The field backBtn comes from the id userback, so the field name and the id are not the same
    // word.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.userback, "field 'backBtn'", ImageView.class);
    target.viewtitle = Utils.findRequiredViewAsType(source, R.id.viewtitle, "field 'viewtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw.
    this.target = null;

    target.backBtn = null;
    target.viewtitle = null;
  }
}
