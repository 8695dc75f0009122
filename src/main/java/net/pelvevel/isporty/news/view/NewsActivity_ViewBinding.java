/*
 * Connects the four views of NewsActivity's layout to its fields, and clears them again. Each
 * constructor looks the views up by id under a root view and assigns them straight onto the
 * activity's fields. unbind sets those fields back to null, and a second unbind call throws
 * because the target is already gone.
 */
package net.pelvevel.isporty.news.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class NewsActivity_ViewBinding implements Unbinder {
    private NewsActivity target;

    public NewsActivity_ViewBinding(NewsActivity target) {
        // With no root given, the window's decor view is searched, so the content view must
        // already be set, as onCreate does before binding.
        this(target, target.getWindow().getDecorView());
    }

    public NewsActivity_ViewBinding(NewsActivity target, View source) {
        this.target = target;

        // The string names the field so that a missing or wrongly typed view gives a readable
        // error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so a repeat call trips the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mProgressView = null;
        target.emptyView = null;
        target.imgBack = null;
    }
}
