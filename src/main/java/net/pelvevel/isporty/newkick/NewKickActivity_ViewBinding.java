/*
 * Looks up the new-kick screen's twelve views by resource id, assigns them to NewKickActivity's
 * fields, and clears those fields on unbind.
 */
package net.pelvevel.isporty.newkick;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class NewKickActivity_ViewBinding implements Unbinder {
  private NewKickActivity target;

  /**
   * Searches the window's decor view, so it must run after the activity's content view is set;
   * otherwise every lookup fails.
   */
  public NewKickActivity_ViewBinding(NewKickActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is absent or the view is not of the given class, and names the
   * field in the message. The first failure stops binding, leaving the later fields unset.
   */
  public NewKickActivity_ViewBinding(NewKickActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.cameraBtn = Utils.findRequiredViewAsType(source, R.id.cameraBtn, "field 'cameraBtn'", Button.class);
    target.galleryBtn = Utils.findRequiredViewAsType(source, R.id.galleryBtn, "field 'galleryBtn'", Button.class);
    target.mediaView = Utils.findRequiredViewAsType(source, R.id.mediaView, "field 'mediaView'", RecyclerView.class);
    target.edtKickComment = Utils.findRequiredViewAsType(source, R.id.edtKickComment, "field 'edtKickComment'", EditText.class);
    target.newtitle = Utils.findRequiredViewAsType(source, R.id.newtitle, "field 'newtitle'", TextView.class);
    target.replyto = Utils.findRequiredViewAsType(source, R.id.replyto, "field 'replyto'", TextView.class);
    target.charCounter = Utils.findRequiredViewAsType(source, R.id.charCounter, "field 'charCounter'", TextView.class);
    target.btnSend = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'btnSend'", Button.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.popView = Utils.findRequiredViewAsType(source, R.id.popView, "field 'popView'", RecyclerView.class);
    // Expects the AndroidX Toolbar class, so a layout using another Toolbar type fails the type
    // check.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  /**
   * Drops the references so the activity no longer holds its views. It may be called only once; a
   * second call sees target null and throws.
   */
  @Override
  public void unbind() {
    NewKickActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.cameraBtn = null;
    target.galleryBtn = null;
    target.mediaView = null;
    target.edtKickComment = null;
    target.newtitle = null;
    target.replyto = null;
    target.charCounter = null;
    target.btnSend = null;
    target.mProgressView = null;
    target.popView = null;
    target.toolbar = null;
  }
}
