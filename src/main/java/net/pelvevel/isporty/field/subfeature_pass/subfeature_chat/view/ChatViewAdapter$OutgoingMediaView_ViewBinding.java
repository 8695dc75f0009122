/*
 * Connects an OutgoingMediaView holder to its row by looking up the avatar, preview image, share
 * button, status text and play button by id, then releases them in unbind(). It matches the
 * incoming media binding except for the share button, whose id is oushare.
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

public class ChatViewAdapter$OutgoingMediaView_ViewBinding implements Unbinder {
  private ChatViewAdapter.OutgoingMediaView target;

  public ChatViewAdapter$OutgoingMediaView_ViewBinding(ChatViewAdapter.OutgoingMediaView target,
      View source) {
    this.target = target;

    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
    target.mediaImage = Utils.findRequiredViewAsType(source, R.id.mediaimage, "field 'mediaImage'", ImageView.class);
    // The outgoing media layout must define oushare rather than inshare, or this lookup throws.
    target.oushare = Utils.findRequiredViewAsType(source, R.id.oushare, "field 'oushare'", Button.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.playbtn = Utils.findRequiredViewAsType(source, R.id.playBtn, "field 'playbtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChatViewAdapter.OutgoingMediaView target = this.target;
    // A null target means unbind() has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profile = null;
    target.mediaImage = null;
    target.oushare = null;
    target.status = null;
    target.playbtn = null;
  }
}
