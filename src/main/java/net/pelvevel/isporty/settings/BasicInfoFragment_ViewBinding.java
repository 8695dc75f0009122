/*
 * Links the basic-info fragment's fields to its layout views: name, username, email, the three
 * password inputs, the save button and the progress overlay. unbind nulls all nine links. Each
 * lookup is required, so the view passed in must contain every id with the expected view type, or
 * binding fails with an error that names the field.
 */
package net.pelvevel.isporty.settings;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class BasicInfoFragment_ViewBinding implements Unbinder {
  private BasicInfoFragment target;

  /**
   * All nine fields are assigned here, so the fragment can use them right after binding in
   * onViewCreated. The email view is bound as a plain TextView, while the other text inputs are
   * AutoCompleteTextViews.
   */
  public BasicInfoFragment_ViewBinding(BasicInfoFragment target, View source) {
    this.target = target;

    target.edtFirstName = Utils.findRequiredViewAsType(source, R.id.edtFirstName, "field 'edtFirstName'", AutoCompleteTextView.class);
    target.edtLastName = Utils.findRequiredViewAsType(source, R.id.edtLastName, "field 'edtLastName'", AutoCompleteTextView.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edtUsername, "field 'edtUsername'", AutoCompleteTextView.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edtEmail, "field 'edtEmail'", TextView.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edtPassword, "field 'edtPassword'", AutoCompleteTextView.class);
    target.edtPasswordNew = Utils.findRequiredViewAsType(source, R.id.edtPasswordNew, "field 'edtPasswordNew'", AutoCompleteTextView.class);
    target.edtPasswordNewRetype = Utils.findRequiredViewAsType(source, R.id.edtPasswordNewRetype, "field 'edtPasswordNewRetype'", AutoCompleteTextView.class);
    target.saveBasicInfo = Utils.findRequiredViewAsType(source, R.id.saveBasicInfo, "field 'saveBasicInfo'", Button.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BasicInfoFragment target = this.target;
    // Calling unbind twice throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, and then each fragment field is set to null so the
    // fragment no longer refers to the views.
    this.target = null;

    target.edtFirstName = null;
    target.edtLastName = null;
    target.edtUsername = null;
    target.edtEmail = null;
    target.edtPassword = null;
    target.edtPasswordNew = null;
    target.edtPasswordNewRetype = null;
    target.saveBasicInfo = null;
    target.mProgressView = null;
  }
}
