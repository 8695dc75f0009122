/*
 * Stand-in for ExoMedia's VideoView (the served 5.0.0 lacks this package): plays a Uri through
 * the platform's media player, with its controls below. Only the members that the app calls.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

/**
 * Playback goes through the platform's android.widget.VideoView, not ExoPlayer as in ExoMedia, and
 * only these members exist.
 */
public class VideoView extends FrameLayout {

    private final android.widget.VideoView player;
    private final VideoControls controls;
    private Uri uri;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        player = new android.widget.VideoView(context);
        addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controls = new VideoControls(context, this);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> controls.show(controls.getVisibility() != VISIBLE));
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        player.setOnPreparedListener(mp -> listener.onPrepared());
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        player.setVideoURI(uri);
    }

    public VideoControls getVideoControls() {
        return controls;
    }

    public void showControls() {
        controls.show(true);
    }

    public void start() {
        player.start();
        controls.playPause.setText("Pause");
    }

    public void pause() {
        player.pause();
        controls.playPause.setText("Play");
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void seekTo(long milliSeconds) {
        player.seekTo((int) milliSeconds);
    }

    /** The frame at the current position, or null when the video gives none. */
    public Bitmap getBitmap() {
        // ExoMedia copies the frame shown on its surface; this stub instead opens the source again
        // with MediaMetadataRetriever and decodes the sync frame closest to the current position.
        if (uri == null) return null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (uri.getScheme() != null && uri.getScheme().startsWith("http")) {
                retriever.setDataSource(uri.toString(), new java.util.HashMap<String, String>());
            } else {
                retriever.setDataSource(getContext(), uri);
            }
            return retriever.getFrameAtTime(player.getCurrentPosition() * 1000L);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
