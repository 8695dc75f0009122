/*
 * Stand-in for PRDownloader's OnStartOrResumeListener, which is not served here: see PRDownloader.
 */
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
