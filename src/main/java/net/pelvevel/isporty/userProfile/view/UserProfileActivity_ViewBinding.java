/*
 * Looks up twenty-one views by resource ID in the profile screen's layout and assigns each to the
 * matching field of a UserProfileActivity, then clears those same fields on unbind. A binder is
 * built once per screen. It searches either from the activity alone, starting at its window's
 * decor view, or from an explicit root view. Every lookup is required, so a missing view or one of
 * the wrong type makes the constructor fail instead of leaving a null field. The stored target is
 * the only state, and unbind must come after construction and only once.
 */
package net.pelvevel.isporty.userProfile.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class UserProfileActivity_ViewBinding implements Unbinder {
  private UserProfileActivity target;

  /**
   * With no root given, the search starts at the window's decor view, so the activity's content
   * must already be set before this runs or the lookups find nothing.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A field is not always paired with an ID of the same name: totalkicksbtn comes from
   * R.id.total_kicks and totalfansbtn from R.id.txtFans. Renaming an ID in the layout therefore
   * means changing the pairing here.
   */
  public UserProfileActivity_ViewBinding(UserProfileActivity target, View source) {
    this.target = target;

    target.backBtn = Utils.findRequiredViewAsType(source, R.id.userback, "field 'backBtn'", ImageView.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.imgSearch, "field 'searchBtn'", ImageView.class);
    target.menuBtn = Utils.findRequiredViewAsType(source, R.id.imgOptionsMenu, "field 'menuBtn'", ImageView.class);
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.totalkicksbtn = Utils.findRequiredViewAsType(source, R.id.total_kicks, "field 'totalkicksbtn'", Button.class);
    target.totalfansbtn = Utils.findRequiredViewAsType(source, R.id.txtFans, "field 'totalfansbtn'", Button.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.sportstype = Utils.findRequiredViewAsType(source, R.id.sportType, "field 'sportstype'", TextView.class);
    target.watchlabel = Utils.findRequiredViewAsType(source, R.id.txtWatch, "field 'watchlabel'", TextView.class);
    target.eyebtn = Utils.findRequiredViewAsType(source, R.id.eyebtn, "field 'eyebtn'", ImageView.class);
    target.watchbtn = Utils.findRequiredViewAsType(source, R.id.watchbtn, "field 'watchbtn'", Button.class);
    target.profileimg = Utils.findRequiredViewAsType(source, R.id.profileimg, "field 'profileimg'", CircleImageView.class);
    target.verfied = Utils.findRequiredViewAsType(source, R.id.verfied, "field 'verfied'", ImageView.class);
    target.shortDesc = Utils.findRequiredViewAsType(source, R.id.shortDesc, "field 'shortDesc'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.blockTextView = Utils.findRequiredViewAsType(source, R.id.blockTextView, "field 'blockTextView'", LinearLayout.class);
    target.blockText = Utils.findRequiredViewAsType(source, R.id.blockText, "field 'blockText'", TextView.class);
    target.blockdesc = Utils.findRequiredViewAsType(source, R.id.blockdesc, "field 'blockdesc'", TextView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progressView'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Nulling the stored target first makes a second call fail with IllegalStateException instead of
   * running again. The field resets then drop the activity's references to the views.
   */
  @Override
  public void unbind() {
    UserProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.searchBtn = null;
    target.menuBtn = null;
    target.imgCover = null;
    target.totalkicksbtn = null;
    target.totalfansbtn = null;
    target.txtUserName = null;
    target.sportstype = null;
    target.watchlabel = null;
    target.eyebtn = null;
    target.watchbtn = null;
    target.profileimg = null;
    target.verfied = null;
    target.shortDesc = null;
    target.tabs = null;
    target.viewPager = null;
    target.blockTextView = null;
    target.blockText = null;
    target.blockdesc = null;
    target.progressView = null;
    target.toolbar = null;
  }
}
