package net.pelvevel.isporty.videoplayer;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import net.pelvevel.isporty.R;
import net.pelvevel.isporty.utils.FileUtils;

/**
 * Plays the URI passed in the "net.pelvevel.isporty_uri_" extra, starts as soon as it is prepared,
 * and hides the system bars whenever the controls hide.
 */
public class VideoViewActivity extends AppCompatActivity implements OnPreparedListener {
    private VideoView videoView;
    private FullScreenListener fullScreenListener = new FullScreenListener();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_view);

        setupVideoView();
        // Sets only the layout flags, so content is laid out fullscreen while the bars stay
        // visible until the controls first hide.
        initUiFlags();

        //Listen for the controls visibility changes
        if (videoView.getVideoControls() != null) {
            // Hiding the controls hides the system bars, and FullScreenListener shows the controls
            // again when the bars return, so the two alternate.
            videoView.getVideoControls().setVisibilityListener(new ControlsVisibilityListener());
        }
    }


    private void initUiFlags() {
        View decorView = getWindow().getDecorView();

        //Explicitly initial layout to one marked for full screen use
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // Set a listener to detect when the system ui is visible (such as navigation bar)
        decorView.setOnSystemUiVisibilityChangeListener(fullScreenListener);
    }


    @Override
    public void onPrepared() {
        // Start playback once the video is prepared
        videoView.start();
    }

    private void setupVideoView() {
        videoView = findViewById(R.id.video_view);
        videoView.setOnPreparedListener(this);

        videoView.showControls();
        // Without the extra, nothing is loaded and nothing is cached.
        if (getIntent().getStringExtra("net.pelvevel.isporty_uri_") != null) {

            String videoUrl = getIntent().getStringExtra("net.pelvevel.isporty_uri_");

            videoView.setVideoURI(Uri.parse(videoUrl));
            // Seeks to 1 ms before grabbing a frame. getBitmap can return null, and in that case
            // no thumbnail is written.
            videoView.seekTo(1);
            Bitmap bitmap = videoView.getBitmap();
            if (bitmap != null)
                saveInCache(getApplicationContext(), bitmap, videoUrl);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //Remove the full screen flags
        exitFullscreen();
    }

    private class FullScreenListener implements View.OnSystemUiVisibilityChangeListener {
        @Override
        public void onSystemUiVisibilityChange(int visibility) {
            // This case will force the visibility of the video controls to be displayed any time the system UI is visible
            if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                videoView.showControls();
            }
        }
    }

    private class ControlsVisibilityListener implements VideoControlsVisibilityListener {
        @Override
        public void onControlsShown() {
        }

        @Override
        public void onControlsHidden() {
            goFullscreen();
        }
    }


    private void goFullscreen() {
        setUiFlags(true);
    }

    private void exitFullscreen() {
        setUiFlags(false);
    }

    private void setUiFlags(boolean fullscreen) {
        View decorView = getWindow().getDecorView();

        if (fullscreen) {
            decorView.setSystemUiVisibility(getFullscreenUiFlags());
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this also clears the layout flags set in
            // initUiFlags.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    //This snippet hides the system bars.
    private int getFullscreenUiFlags() {
        return View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void saveInCache(Context context, Bitmap bitmapImage, String videoUrl) {
        // The file name comes only from the link, so the same link overwrites its earlier
        // thumbnail.
        String cachePath = context.getCacheDir() + "/" + filterUrl(videoUrl);

        File file = new File(cachePath);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Use the compress method on the BitMap object to write image to the
            // OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 50, fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private String filterUrl(String url) {
        // Every dot is removed before ".jpg" is appended, e.g. the name "clip.mp4" becomes
        // "clipmp4.jpg".
        String fileName = FileUtils.getFileName(Uri.parse(url)).replace(".", "");
        return fileName + ".jpg";
    }

}
