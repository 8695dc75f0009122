/*
 * Stand-in for PRDownloader's OnDownloadListener, which is not served here: see PRDownloader.
 */
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
