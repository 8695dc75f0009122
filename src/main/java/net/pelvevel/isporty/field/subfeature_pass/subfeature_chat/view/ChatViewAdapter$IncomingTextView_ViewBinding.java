/*
 * Fills an IncomingTextView holder's profile, insms and status fields from its row view, and
 * clears them again in unbind(), which can succeed only once per instance.
 */
package net.pelvevel.isporty.field.subfeature_pass.subfeature_chat.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class ChatViewAdapter$IncomingTextView_ViewBinding implements Unbinder {
  private ChatViewAdapter.IncomingTextView target;

  public ChatViewAdapter$IncomingTextView_ViewBinding(ChatViewAdapter.IncomingTextView target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws at once, with the quoted field name in the
    // message.
    target.profile = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profile'", CircleImageView.class);
    target.insms = Utils.findRequiredViewAsType(source, R.id.insms, "field 'insms'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatViewAdapter.IncomingTextView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Releasing target first lets a repeated call fail at the check above.
    this.target = null;

    target.profile = null;
    target.insms = null;
    target.status = null;
  }
}
