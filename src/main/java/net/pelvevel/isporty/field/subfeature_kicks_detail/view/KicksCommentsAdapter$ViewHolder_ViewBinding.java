/*
 * Wires a KicksCommentsAdapter.ViewHolder to its row layout: the constructor finds each view by id
 * in source and stores it in the holder's matching field, and unbind() sets all those fields back
 * to null. The binding keeps the holder in target between those two calls, and unbind may run only
 * once, since a second call finds target already cleared and throws.
 */
package net.pelvevel.isporty.field.subfeature_kicks_detail.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcminarro.roundkornerlayout.RoundKornerRelativeLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import net.pelvevel.isporty.R;

public class KicksCommentsAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the holder from construction until unbind; null afterwards marks the binding as used up.
   */
  private KicksCommentsAdapter.ViewHolder target;

  /**
   * Each lookup uses the ButterKnife required-view helper, which throws when source has no view
   * with that id or the view is not of the given class, so a layout lacking any of these 21 ids
   * fails here rather than on first use. The quoted string names the field in that error.
   */
  public KicksCommentsAdapter$ViewHolder_ViewBinding(KicksCommentsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Top-level comment group; the views down to deleteComment belong to it.
    target.parantComment = Utils.findRequiredViewAsType(source, R.id.parantComment, "field 'parantComment'", RelativeLayout.class);
    target.txtPostDescription = Utils.findRequiredViewAsType(source, R.id.txtPostDescription, "field 'txtPostDescription'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txtUserName, "field 'txtUserName'", TextView.class);
    target.txtUserId = Utils.findRequiredViewAsType(source, R.id.txtUserId, "field 'txtUserId'", TextView.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.txtPostTime, "field 'txtPostTime'", TextView.class);
    target.imgPostThumb = Utils.findRequiredViewAsType(source, R.id.imgPostThumb, "field 'imgPostThumb'", CircleImageView.class);
    target.imgCorner = Utils.findRequiredViewAsType(source, R.id.imgCorner, "field 'imgCorner'", RoundKornerRelativeLayout.class);
    target.commentImage = Utils.findRequiredViewAsType(source, R.id.commentImage, "field 'commentImage'", ImageView.class);
    target.imgComments = Utils.findRequiredViewAsType(source, R.id.imgComments, "field 'imgComments'", ImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.imgKicks = Utils.findRequiredViewAsType(source, R.id.imgKicks, "field 'imgKicks'", ImageView.class);
    target.deleteComment = Utils.findRequiredViewAsType(source, R.id.deleteComment, "field 'deleteComment'", ImageView.class);
    // Reply group; the child_ views that follow mirror the top-level ones, except that replies
    // have no image frame, comment image or reply button.
    target.childComment = Utils.findRequiredViewAsType(source, R.id.childComment, "field 'childComment'", RelativeLayout.class);
    target.child_txtPostDescription = Utils.findRequiredViewAsType(source, R.id.child_txtPostDescription, "field 'child_txtPostDescription'", TextView.class);
    target.child_txtUserName = Utils.findRequiredViewAsType(source, R.id.child_txtUserName, "field 'child_txtUserName'", TextView.class);
    target.child_txtUserId = Utils.findRequiredViewAsType(source, R.id.child_txtUserId, "field 'child_txtUserId'", TextView.class);
    target.child_txtPostTime = Utils.findRequiredViewAsType(source, R.id.child_txtPostTime, "field 'child_txtPostTime'", TextView.class);
    target.child_imgPostThumb = Utils.findRequiredViewAsType(source, R.id.child_imgPostThumb, "field 'child_imgPostThumb'", CircleImageView.class);
    target.child_imgTrophy = Utils.findRequiredViewAsType(source, R.id.child_imgTrophy, "field 'child_imgTrophy'", ImageView.class);
    target.child_imgKicks = Utils.findRequiredViewAsType(source, R.id.child_imgKicks, "field 'child_imgKicks'", ImageView.class);
    target.child_deleteComment = Utils.findRequiredViewAsType(source, R.id.child_deleteComment, "field 'child_deleteComment'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copying into a local first lets the field be cleared before the holder is touched; a second
    // call sees null and throws instead of nulling the fields again.
    KicksCommentsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With these references dropped, the holder no longer keeps the row's views reachable.
    target.parantComment = null;
    target.txtPostDescription = null;
    target.txtUserName = null;
    target.txtUserId = null;
    target.txtPostTime = null;
    target.imgPostThumb = null;
    target.imgCorner = null;
    target.commentImage = null;
    target.imgComments = null;
    target.imgTrophy = null;
    target.imgKicks = null;
    target.deleteComment = null;
    target.childComment = null;
    target.child_txtPostDescription = null;
    target.child_txtUserName = null;
    target.child_txtUserId = null;
    target.child_txtPostTime = null;
    target.child_imgPostThumb = null;
    target.child_imgTrophy = null;
    target.child_imgKicks = null;
    target.child_deleteComment = null;
  }
}
