/*
 * Activity that binds its VideoView and ProgressBar with Butter Knife and reads the URI string
 * extra. It hands the URI to the VideoView with a MediaController attached; the prepared callback
 * hides the progress bar and starts playback.
 */
package net.pelvevel.isporty.videoplayer;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.pelvevel.isporty.R;

/**
 * Plays the video Uri of the "net.pelvevel.isporty_uri_" extra with the platform's player,
 * showing a progress bar until it is ready.
 */
public class VideoPlayer extends AppCompatActivity {

    @BindView(R.id.videoView)
    VideoView videoView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);
        String uri = getIntent().getStringExtra("net.pelvevel.isporty_uri_");
        // Without the extra the activity closes at once, and the return keeps the rest of onCreate
        // from parsing a null URI.
        if (uri == null) {
            finish();
            return;
        }
        videoView.setMediaController(new MediaController(this));
        videoView.setOnPreparedListener(mp -> {
            progressBar.setVisibility(View.GONE);
            videoView.start();
        });
        // Setting the URI starts loading the video; playback begins only in the prepared callback
        // above.
        videoView.setVideoURI(Uri.parse(uri));
    }
}
