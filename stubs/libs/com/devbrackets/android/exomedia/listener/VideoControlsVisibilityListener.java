/*
 * Stand-in for ExoMedia's VideoControlsVisibilityListener (the served 5.0.0 lacks it): see VideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsVisibilityListener {
    void onControlsShown();

    void onControlsHidden();
}
