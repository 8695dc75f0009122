/*
 * Fills the four view fields of a ChatUserViewAdapter row holder from its inflated cell, and
 * clears them on unbind. Each lookup uses ButterKnife's required-view helper, which throws when
 * the id is missing or the view has a different type. A binding object serves a single target, and
 * calling unbind a second time throws.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class ChatUserViewAdapter$UserView_ViewBinding implements Unbinder {
  private ChatUserViewAdapter.UserView target;

  public ChatUserViewAdapter$UserView_ViewBinding(ChatUserViewAdapter.UserView target, View source) {
    this.target = target;

    // Loaded into by Glide in the adapter, and tapping it opens the user's profile.
    target.profileImg = Utils.findRequiredViewAsType(source, R.id.profileImg, "field 'profileImg'", CircleImageView.class);
    // The field name differs in case from the view id userName; the id is what matters here.
    target.username = Utils.findRequiredViewAsType(source, R.id.userName, "field 'username'", TextView.class);
    // Shown or hidden by the adapter depending on send mode and on whether this user was already
    // sent to.
    target.btnsend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnsend'", Button.class);
    // Bound to the id spelled verfied in the layout; renaming either side breaks the lookup.
    target.verified = Utils.findRequiredViewAsType(source, R.id.verfied, "field 'verified'", ImageView.class);
  }

  @Override
  public void unbind() {
    ChatUserViewAdapter.UserView target = this.target;
    // A second unbind call fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are cleared, so the target is detached even though the fields are
    // nulled afterwards.
    this.target = null;

    target.profileImg = null;
    target.username = null;
    target.btnsend = null;
    target.verified = null;
  }
}
