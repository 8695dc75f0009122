/*
 * Sets the fragment's five view fields from views found by id under the layout root, and clears
 * them on unbind. Each required lookup fails if its view is missing or of the wrong type, naming
 * the field in the message.
 */
package net.pelvevel.isporty.userProfile.subfeature_kicks_profile.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.widgets.EmptyViewRecyclerView;

public class ProfileKicksFragment_ViewBinding implements Unbinder {
    private ProfileKicksFragment target;

    public ProfileKicksFragment_ViewBinding(ProfileKicksFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", EmptyViewRecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
        target.newKick = Utils.findRequiredViewAsType(source, R.id.fabNewKick, "field 'newKick'", Button.class);
        target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.progressView, "field 'swipeRefresh'", SwipeRefreshLayout.class);
        target.bottomLoadingView = Utils.findRequiredViewAsType(source, R.id.kick_bottom_loading_view, "field 'bottomLoadingView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ProfileKicksFragment target = this.target;
        // Calling unbind a second time throws, because target is already null after the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.emptyView = null;
        target.newKick = null;
        target.swipeRefresh = null;
        target.bottomLoadingView = null;
    }
}
