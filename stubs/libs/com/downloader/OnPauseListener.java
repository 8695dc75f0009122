/*
 * Stand-in for PRDownloader's OnPauseListener, which is not served here: see PRDownloader.
 */
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
