/*
 * Holds typed references to the views of the activity_search layout and provides static ways to
 * create them. The inflate overloads all lead to ViewDataBinding.inflateInternal with
 * R.layout.activity_search, while the bind overloads attach to a view tree that already exists.
 * Overloads without a component argument fill it in from DataBindingUtil.getDefaultComponent(), so
 * callers normally use the short forms. The concrete subclass supplies the actual view instances
 * through the protected constructor.
 */
package net.pelvevel.isporty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import net.pelvevel.isporty.R;

public abstract class ActivitySearchBinding extends ViewDataBinding {
  @NonNull
  public final Spinner countryBtn;

  @NonNull
  public final TextView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlFansMain;

  @NonNull
  public final SearchView searchtext;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txt;

  @NonNull
  public final ImageView userback;

  /**
   * Receives every view already resolved by the subclass; _localFieldCount is the number of
   * observable fields the binding tracks and is passed straight to ViewDataBinding.
   */
  protected ActivitySearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Spinner countryBtn, TextView emptyView, RecyclerView recyclerView, RelativeLayout rlFansMain,
      SearchView searchtext, Toolbar toolbar, TextView txt, ImageView userback) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countryBtn = countryBtn;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.rlFansMain = rlFansMain;
    this.searchtext = searchtext;
    this.toolbar = toolbar;
    this.txt = txt;
    this.userback = userback;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the given parent only supplies layout parameters and the inflated
    // tree is returned unattached.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent, so nothing is attached and the root's layout parameters are not resolved
    // against any container.
    return ViewDataBinding.<ActivitySearchBinding>inflateInternal(inflater, R.layout.activity_search, null, false, component);
  }

  public static ActivitySearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static ActivitySearchBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for the activity_search layout id and casts it, so the view is expected
    // to be the root of an activity_search tree.
    return (ActivitySearchBinding)bind(component, view, R.layout.activity_search);
  }
}
