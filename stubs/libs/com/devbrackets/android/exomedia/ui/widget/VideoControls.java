/*
 * Stand-in for ExoMedia's VideoControls (the served 5.0.0 lacks this package): a play/pause bar
 * under the video that tells its listener when it shows or hides.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;

/**
 * Holds only one play/pause button, whereas ExoMedia's VideoControls also carries a seek bar,
 * position and duration texts and more buttons.
 */
public class VideoControls extends LinearLayout {

    private VideoControlsVisibilityListener visibilityListener;
    final Button playPause;

    VideoControls(Context context, final VideoView videoView) {
        super(context);
        setGravity(Gravity.CENTER);
        playPause = new Button(context);
        playPause.setText("Pause");
        playPause.setOnClickListener(v -> {
            if (videoView.isPlaying()) videoView.pause();
            else videoView.start();
        });
        addView(playPause);
    }

    public void setVisibilityListener(VideoControlsVisibilityListener listener) {
        visibilityListener = listener;
    }

    void show(boolean shown) {
        setVisibility(shown ? VISIBLE : GONE);
        if (visibilityListener != null) {
            if (shown) visibilityListener.onControlsShown();
            else visibilityListener.onControlsHidden();
        }
    }
}
