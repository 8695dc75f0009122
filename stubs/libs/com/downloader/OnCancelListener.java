/*
 * Stand-in for PRDownloader's OnCancelListener, which is not served here: see PRDownloader.
 */
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
