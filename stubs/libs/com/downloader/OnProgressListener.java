/*
 * Stand-in for PRDownloader's OnProgressListener, which is not served here: see PRDownloader.
 */
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
