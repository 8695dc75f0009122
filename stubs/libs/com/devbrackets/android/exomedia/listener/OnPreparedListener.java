/*
 * Stand-in for ExoMedia's OnPreparedListener (the served 5.0.0 has moved it): see VideoView.
 */
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
