/*
 * Binds the views of a RegisterActivity layout to that activity's fields, wires click handlers to
 * three of them, and undoes all of it in unbind. The constructor looks up each id under a source
 * root and stores the view in the matching field on the target. It also keeps the three clickable
 * views in private fields so that unbind can detach their listeners. Construction must come before
 * unbind, and unbind works once only: a second call finds the target cleared and throws.
 */
package net.pelvevel.isporty.onboarding.register;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.pelvevel.isporty.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields receive the views; unbind sets this to null, which is how a later unbind
   * call knows the bindings are already cleared.
   */
  private RegisterActivity target;

  /**
   * Holds the imgUser view only so unbind can remove the click listener set on it.
   */
  private View view7f080134;

  /**
   * Holds the imgCover view only so unbind can remove the click listener set on it.
   */
  private View view7f080120;

  /**
   * Holds the lblSkipStep view, which has no field on the target and is kept only for listener
   * removal.
   */
  private View view7f080169;

  /**
   * Uses the activity window's decor view as the search root, so each id may sit anywhere in the
   * activity's window.
   */
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws with the quoted field name when the id is missing or
   * the view has another type, so a layout lacking any of these ids cannot be bound at all.
   */
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    // Reused for the three views that also get a click listener.
    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'titleTextView'", TextView.class);
    target.rlBasicInfo = Utils.findRequiredViewAsType(source, R.id.rlBasicInfo, "field 'rlBasicInfo'", RelativeLayout.class);
    target.rlAccountInfo = Utils.findRequiredViewAsType(source, R.id.rlAccountInfo, "field 'rlAccountInfo'", RelativeLayout.class);
    target.rlFinalStep = Utils.findRequiredViewAsType(source, R.id.rlFinalStep, "field 'rlFinalStep'", RelativeLayout.class);
    target.btnProceed = Utils.findRequiredViewAsType(source, R.id.btnProceed, "field 'btnProceed'", Button.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    target.imgUserTop = Utils.findRequiredViewAsType(source, R.id.imgUserTop, "field 'imgUserTop'", ImageView.class);
    target.firstName = Utils.findRequiredViewAsType(source, R.id.lblRegFirstName, "field 'firstName'", TextInputLayout.class);
    target.lastName = Utils.findRequiredViewAsType(source, R.id.lblRegLastName, "field 'lastName'", TextInputLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.lblRegUsername, "field 'userName'", TextInputLayout.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.lblRegEmail, "field 'email'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.lblRegPassword, "field 'password'", TextInputLayout.class);
    target.accepttr = Utils.findRequiredViewAsType(source, R.id.accepttr, "field 'accepttr'", CheckBox.class);
    target.terms = Utils.findRequiredViewAsType(source, R.id.terms, "field 'terms'", Button.class);
    target.rules = Utils.findRequiredViewAsType(source, R.id.Rules, "field 'rules'", Button.class);
    target.acceptp = Utils.findRequiredViewAsType(source, R.id.acceptp, "field 'acceptp'", CheckBox.class);
    target.privacy = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'privacy'", Button.class);
    target.aboutYourself = Utils.findRequiredViewAsType(source, R.id.lblRegAboutYourself, "field 'aboutYourself'", TextInputLayout.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", AppCompatEditText.class);
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'phoneCode'", TextView.class);
    target.sportType = Utils.findRequiredViewAsType(source, R.id.sportType, "field 'sportType'", AutoCompleteTextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    // Looked up as a plain View first so the same object can be cast into the field and also be
    // given a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.imgUser, "field 'userImage' and method 'onClickProfileImage'");
    target.userImage = Utils.castView(view, R.id.imgUser, "field 'userImage'", ImageView.class);
    view7f080134 = view;
    // DebouncingOnClickListener ignores further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap calls onClickProfileImage once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProfileImage();
      }
    });
    target.profilePic2 = Utils.findRequiredViewAsType(source, R.id.profile_pic2, "field 'profilePic2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.imgCover, "field 'imgCover' and method 'onClickCoverImage'");
    target.imgCover = Utils.castView(view, R.id.imgCover, "field 'imgCover'", ImageView.class);
    view7f080120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCoverImage();
      }
    });
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.lblCreateAccount = Utils.findRequiredViewAsType(source, R.id.lblCreateAccount, "field 'lblCreateAccount'", TextView.class);
    target.lblFollowSteps = Utils.findRequiredViewAsType(source, R.id.lblFollowSteps, "field 'lblFollowSteps'", TextView.class);
    target.alternativeColor = Utils.findRequiredViewAsType(source, R.id.alternative_color, "field 'alternativeColor'", ImageView.class);
    target.primaryColor = Utils.findRequiredViewAsType(source, R.id.primary_color, "field 'primaryColor'", ImageView.class);
    target.Covercrop = Utils.findRequiredViewAsType(source, R.id.Covercrop, "field 'Covercrop'", ImageView.class);
    target.cropBtn = Utils.findRequiredViewAsType(source, R.id.cropBtn, "field 'cropBtn'", Button.class);
    // Bound only for its click handler, which is why no target field is assigned here.
    view = Utils.findRequiredView(source, R.id.lblSkipStep, "method 'onSkip'");
    view7f080169 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSkip();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target was set to null by the first call, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.rlBasicInfo = null;
    target.rlAccountInfo = null;
    target.rlFinalStep = null;
    target.btnProceed = null;
    target.btnCancel = null;
    target.imgUserTop = null;
    target.firstName = null;
    target.lastName = null;
    target.userName = null;
    target.email = null;
    target.password = null;
    target.accepttr = null;
    target.terms = null;
    target.rules = null;
    target.acceptp = null;
    target.privacy = null;
    target.aboutYourself = null;
    target.phone = null;
    target.phoneCode = null;
    target.sportType = null;
    target.country = null;
    target.userImage = null;
    target.profilePic2 = null;
    target.imgCover = null;
    target.mProgressView = null;
    target.lblCreateAccount = null;
    target.lblFollowSteps = null;
    target.alternativeColor = null;
    target.primaryColor = null;
    target.Covercrop = null;
    target.cropBtn = null;

    // Each anonymous listener captures the target activity, so leaving it on the view would keep
    // the activity reachable through the view after unbind.
    view7f080134.setOnClickListener(null);
    view7f080134 = null;
    view7f080120.setOnClickListener(null);
    view7f080120 = null;
    view7f080169.setOnClickListener(null);
    view7f080169 = null;
  }
}
