/*
 * Assigns the ten views of one news row to a NewsViewAdapter.ViewHolder, and clears them later.
 * The constructor searches the row's root view for each id, casts it to the declared type and
 * stores it in the matching holder field. unbind nulls the same fields and refuses to run twice,
 * because the stored target is dropped on the first call. Each id used here must exist in the row
 * layout with a compatible view type, otherwise the lookup fails when the holder is created.
 */
package net.pelvevel.isporty.news.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class NewsViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private NewsViewAdapter.ViewHolder target;

    public NewsViewAdapter$ViewHolder_ViewBinding(NewsViewAdapter.ViewHolder target, View source) {
        this.target = target;

        // Some ids differ from their field names: imgPostBanner fills layoutImgs as a FrameLayout,
        // and kickDetailsTime fills txtPostTime. A renamed id must be changed both here and in the
        // holder's annotations.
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
        NewsViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the target first means a second unbind hits the IllegalStateException above.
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
