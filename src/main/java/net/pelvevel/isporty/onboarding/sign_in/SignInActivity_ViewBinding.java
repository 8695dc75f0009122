/*
 * Binds seven views from a SignInActivity layout to that activity's fields and sets them to null
 * again in unbind. No listeners are attached here, since the activity sets its own in onCreate, so
 * unbind has only field references to clear.
 */
package net.pelvevel.isporty.onboarding.sign_in;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import net.pelvevel.isporty.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Searches the whole window's decor view for the ids.
   */
  public SignInActivity_ViewBinding(SignInActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws with the quoted field name if its id is missing, so the layout must contain
   * all seven.
   */
  public SignInActivity_ViewBinding(SignInActivity target, View source) {
    this.target = target;

    target.txtForgotPassword = Utils.findRequiredViewAsType(source, R.id.txtForgotPassword, "field 'txtForgotPassword'", TextView.class);
    target.btnSignIn = Utils.findRequiredViewAsType(source, R.id.btnSignIn, "field 'btnSignIn'", Button.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.lblSignInUsername, "field 'userName'", TextInputLayout.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.lblSignInPassword, "field 'password'", TextInputLayout.class);
    target.mRememberMe = Utils.findRequiredViewAsType(source, R.id.chkRememberMe, "field 'mRememberMe'", CheckBox.class);
    // signUpContainer is declared as a plain View, so findRequiredView is enough and no type cast
    // is needed.
    target.signUpContainer = Utils.findRequiredView(source, R.id.signup_container, "field 'signUpContainer'");
  }

  @Override
  public void unbind() {
    SignInActivity target = this.target;
    // The first call set the target to null, so a second call throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtForgotPassword = null;
    target.btnSignIn = null;
    target.mProgressView = null;
    target.userName = null;
    target.password = null;
    target.mRememberMe = null;
    target.signUpContainer = null;
  }
}
