/*
 * Fills the row fields of NewsDetailsAdapter.ViewHolder from the inflated item view, one required
 * lookup per field, and clears them again in unbind. Some field names differ from their ids:
 * layoutImgs is bound to imgPostBanner, and txtPostTime to kickDetailsTime.
 */
package net.pelvevel.isporty.news.subfeature_news_detail.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class NewsDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NewsDetailsAdapter.ViewHolder target;

  /**
   * source is the row view the holder receives, passed in through ButterKnife.bind(this, mView) in
   * the holder's constructor.
   */
  public NewsDetailsAdapter$ViewHolder_ViewBinding(NewsDetailsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from item_news_kicks or the view is not of
    // the stated class, so layout and field types must stay in step.
    target.layoutImgs = Utils.findRequiredViewAsType(source, R.id.imgPostBanner, "field 'layoutImgs'", FrameLayout.class);
    target.heading = Utils.findRequiredViewAsType(source, R.id.txtPostHeading, "field 'heading'", TextView.class);
    target.txtPostDescription = Utils.findRequiredViewAsType(source, R.id.txtPostDescription, "field 'txtPostDescription'", TextView.class);
    target.timeView = Utils.findRequiredViewAsType(source, R.id.timeView, "field 'timeView'", LinearLayout.class);
    target.txtPostTime = Utils.findRequiredViewAsType(source, R.id.kickDetailsTime, "field 'txtPostTime'", TextView.class);
    target.txtComments = Utils.findRequiredViewAsType(source, R.id.txtComments, "field 'txtComments'", TextView.class);
    target.txtKicks = Utils.findRequiredViewAsType(source, R.id.txtKicks, "field 'txtKicks'", TextView.class);
    target.imgKicks = Utils.findRequiredViewAsType(source, R.id.imgKicks, "field 'imgKicks'", ImageView.class);
    target.imgTrophy = Utils.findRequiredViewAsType(source, R.id.imgTrophy, "field 'imgTrophy'", ImageView.class);
    target.imgComments = Utils.findRequiredViewAsType(source, R.id.imgComments, "field 'imgComments'", ImageView.class);
  }

  @Override
  public void unbind() {
    NewsDetailsAdapter.ViewHolder target = this.target;
    // A second call throws, because target is set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutImgs = null;
    target.heading = null;
    target.txtPostDescription = null;
    target.timeView = null;
    target.txtPostTime = null;
    target.txtComments = null;
    target.txtKicks = null;
    target.imgKicks = null;
    target.imgTrophy = null;
    target.imgComments = null;
  }
}
