/*
 * ButterKnife binding for VideoPlayer: the constructor looks up the required videoView and
 * progressBar in source, which defaults to the window's decor view, and assigns them to the
 * activity's fields; unbind sets them back to null.
 */
package net.pelvevel.isporty.videoplayer;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.pelvevel.isporty.R;

public class VideoPlayer_ViewBinding implements Unbinder {
  private VideoPlayer target;

  public VideoPlayer_ViewBinding(VideoPlayer target) {
    this(target, target.getWindow().getDecorView());
  }

  public VideoPlayer_ViewBinding(VideoPlayer target, View source) {
    this.target = target;

    target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    VideoPlayer target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoView = null;
    target.progressBar = null;
  }
}
