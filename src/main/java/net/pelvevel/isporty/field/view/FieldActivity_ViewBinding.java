/*
 * Binds FieldActivity's annotated view fields and later releases them. The constructors look up
 * each id in a root view and assign the result to the matching field. unbind nulls those fields
 * and the stored target, and a second unbind throws IllegalStateException.
 */
package net.pelvevel.isporty.field.view;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import net.pelvevel.isporty.R;

public class FieldActivity_ViewBinding implements Unbinder {
  private FieldActivity target;

  public FieldActivity_ViewBinding(FieldActivity target) {
    // For an activity the lookup root is the window's decor view, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  public FieldActivity_ViewBinding(FieldActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent or the view has another type. The
    // quoted field name identifies the field in that message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
    target.imgSearch = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'imgSearch'", ImageView.class);
    target.imgOptionsMenu = Utils.findRequiredViewAsType(source, R.id.imgOptionsMenu, "field 'imgOptionsMenu'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    FieldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabLayout = null;
    target.imgSearch = null;
    target.imgOptionsMenu = null;
    target.appBarLayout = null;
  }
}
