/*
 * Binds PassChatActivity's view fields to the views of its layout and clears them again. The
 * constructor looks each id up under the given root view, casts it to the field's type and assigns
 * it to the activity; unbind sets all twelve fields back to null and drops the activity reference,
 * so a second call throws.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class PassChatActivity_ViewBinding implements Unbinder {
  private PassChatActivity target;

  @UiThread
  public PassChatActivity_ViewBinding(PassChatActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PassChatActivity_ViewBinding(PassChatActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if the id is missing from the layout or holds another view type;
    // the quoted field name is used in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", CircleImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.userName, "field 'username'", TextView.class);
    target.onlineStatus = Utils.findRequiredViewAsType(source, R.id.onlinestatus, "field 'onlineStatus'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
    target.openprofile = Utils.findRequiredViewAsType(source, R.id.openprofile, "field 'openprofile'", RelativeLayout.class);
    target.imgPickImage = Utils.findRequiredViewAsType(source, R.id.imgPickImage, "field 'imgPickImage'", ImageView.class);
    target.edtChatMessage = Utils.findRequiredViewAsType(source, R.id.edtChatMessage, "field 'edtChatMessage'", EditText.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.chatView = Utils.findRequiredViewAsType(source, R.id.chatView, "field 'chatView'", EmptyViewRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PassChatActivity target = this.target;
    // A null target means the bindings were already cleared, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.profileImg = null;
    target.username = null;
    target.onlineStatus = null;
    target.toolbar = null;
    target.mProgressView = null;
    target.emptyView = null;
    target.openprofile = null;
    target.imgPickImage = null;
    target.edtChatMessage = null;
    target.btnSend = null;
    target.chatView = null;
  }
}
