/*
 * Connects the view fields of a SearchResult activity to views in its layout and later releases
 * them. Each constructor looks every field up by its id under the source view and fails if a
 * required view is missing or of another type; the one-argument form searches the activity's whole
 * window. unbind clears the same fields so the views can be released, and it can run only once.
 */
package net.pelvevel.isporty.search.searchresult;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;

import net.pelvevel.isporty.R;

public class SearchResult_ViewBinding implements Unbinder {
  private SearchResult target;

  public SearchResult_ViewBinding(SearchResult target) {
    // Uses the window's decor view as the root so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  public SearchResult_ViewBinding(SearchResult target, View source) {
    this.target = target;

    // The quoted field name is used in the error raised when a lookup fails.
    target.allBtn = Utils.findRequiredViewAsType(source, R.id.all, "field 'allBtn'", Button.class);
    target.kickBtn = Utils.findRequiredViewAsType(source, R.id.kick, "field 'kickBtn'", Button.class);
    target.photoBtn = Utils.findRequiredViewAsType(source, R.id.photo, "field 'photoBtn'", Button.class);
    target.videoBtn = Utils.findRequiredViewAsType(source, R.id.video, "field 'videoBtn'", Button.class);
    target.userBtn = Utils.findRequiredViewAsType(source, R.id.user, "field 'userBtn'", Button.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.userback, "field 'backBtn'", ImageView.class);
    target.mainLinear = Utils.findRequiredViewAsType(source, R.id.mainLinear, "field 'mainLinear'", LinearLayout.class);
    target.kickView = Utils.findRequiredViewAsType(source, R.id.kickView, "field 'kickView'", LinearLayout.class);
    target.photosView = Utils.findRequiredViewAsType(source, R.id.photosView, "field 'photosView'", LinearLayout.class);
    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", LinearLayout.class);
    target.userView = Utils.findRequiredViewAsType(source, R.id.userView, "field 'userView'", LinearLayout.class);
    target.kicks = Utils.findRequiredViewAsType(source, R.id.kicks, "field 'kicks'", RecyclerView.class);
    target.photos = Utils.findRequiredViewAsType(source, R.id.photos, "field 'photos'", RecyclerView.class);
    target.videos = Utils.findRequiredViewAsType(source, R.id.videos, "field 'videos'", RecyclerView.class);
    target.users = Utils.findRequiredViewAsType(source, R.id.Users, "field 'users'", RecyclerView.class);
    target.emptyview = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyview'", TextView.class);
    target.mProgressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'mProgressView'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    SearchResult target = this.target;
    // A second unbind throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allBtn = null;
    target.kickBtn = null;
    target.photoBtn = null;
    target.videoBtn = null;
    target.userBtn = null;
    target.backBtn = null;
    target.mainLinear = null;
    target.kickView = null;
    target.photosView = null;
    target.videoView = null;
    target.userView = null;
    target.kicks = null;
    target.photos = null;
    target.videos = null;
    target.users = null;
    target.emptyview = null;
    target.mProgressView = null;
    target.appBarLayout = null;
  }
}
