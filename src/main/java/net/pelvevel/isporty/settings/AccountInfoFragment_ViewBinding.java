/*
 * Links the account-info fragment's fields to the views in its layout: the bio, phone, privacy
 * switch, sport and country inputs, the save button and the progress overlay. unbind drops all
 * seven links. Each lookup is required, so the fragment's view must contain every id with the
 * expected type. The text passed to each lookup names the field in the error raised when it fails.
 */
package net.pelvevel.isporty.settings;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class AccountInfoFragment_ViewBinding implements Unbinder {
  private AccountInfoFragment target;

  /**
   * All lookups run in the constructor, so the fragment's fields are set as soon as binding
   * returns. The layout must already be inflated into source.
   */
  public AccountInfoFragment_ViewBinding(AccountInfoFragment target, View source) {
    this.target = target;

    target.edtPersonalBio = Utils.findRequiredViewAsType(source, R.id.edtPersonalBio, "field 'edtPersonalBio'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.edtPhone, "field 'edtPhone'", AutoCompleteTextView.class);
    target.switchPrivacy = Utils.findRequiredViewAsType(source, R.id.switchPrivacy, "field 'switchPrivacy'", SwitchCompat.class);
    target.sportType = Utils.findRequiredViewAsType(source, R.id.sportType, "field 'sportType'", AutoCompleteTextView.class);
    target.country = Utils.findRequiredViewAsType(source, R.id.country, "field 'country'", AutoCompleteTextView.class);
    target.saveAccountInfo = Utils.findRequiredViewAsType(source, R.id.saveAccountInfo, "field 'saveAccountInfo'", Button.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AccountInfoFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binder no longer holds the fragment even while
    // its fields are being nulled.
    this.target = null;

    target.edtPersonalBio = null;
    target.edtPhone = null;
    target.switchPrivacy = null;
    target.sportType = null;
    target.country = null;
    target.saveAccountInfo = null;
    target.mProgressView = null;
  }
}
