/*
 * Stand-in for PRDownloader, which is not served here: downloads a URL into dir/name over HTTP
 * on a background thread, with the configured timeouts, and calls the listeners on the main
 * thread. Only the members that the app calls.
 */
package com.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public class PRDownloader {

    private static PRDownloaderConfig config = new PRDownloaderConfig();

    /**
     * The context is ignored here; only the config is kept.
     */
    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static Builder download(String url, String dirPath, String fileName) {
        return new Builder(url, dirPath, fileName);
    }

    public static class Builder {
        private final DownloadRequest request;

        Builder(String url, String dirPath, String fileName) {
            request = new DownloadRequest(url, new File(dirPath, fileName));
        }

        public DownloadRequest build() {
            return request;
        }
    }

    public static class DownloadRequest {
        private final String url;
        private final File file;
        private final Handler main = new Handler(Looper.getMainLooper());
        private OnStartOrResumeListener startListener;
        private OnProgressListener progressListener;

        DownloadRequest(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
            startListener = listener;
            return this;
        }

        /** A download here runs to its end, so it never pauses. */
        public DownloadRequest setOnPauseListener(OnPauseListener listener) {
            // The listener is dropped, so it is never called, whereas the library calls it when a
            // download is paused through PRDownloader.pause.
            return this;
        }

        /** No caller cancels a download. */
        public DownloadRequest setOnCancelListener(OnCancelListener listener) {
            // The listener is dropped, so it is never called, whereas the library calls it when a
            // download is cancelled through PRDownloader.cancel.
            return this;
        }

        public DownloadRequest setOnProgressListener(OnProgressListener listener) {
            progressListener = listener;
            return this;
        }

        public int start(final OnDownloadListener listener) {
            new Thread(() -> {
                if (startListener != null) main.post(startListener::onStartOrResume);
                try {
                    URLConnection connection = new URL(url).openConnection();
                    connection.setConnectTimeout(config.connectTimeout);
                    connection.setReadTimeout(config.readTimeout);
                    if (connection instanceof HttpURLConnection && ((HttpURLConnection) connection).getResponseCode() >= 400) {
                        throw new java.io.IOException("HTTP " + ((HttpURLConnection) connection).getResponseCode());
                    }
                    long total = connection.getContentLengthLong();
                    file.getParentFile().mkdirs();
                    long done = 0;
                    try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) > 0; ) {
                            out.write(buffer, 0, n);
                            done += n;
                            final Progress progress = new Progress(done, total);
                            if (progressListener != null) main.post(() -> progressListener.onProgress(progress));
                        }
                    }
                    main.post(listener::onDownloadComplete);
                } catch (Exception e) {
                    final Error error = new Error(String.valueOf(e.getMessage()));
                    main.post(() -> listener.onError(error));
                }
            }).start();
            // The library derives its id from the url, directory and file name together, while
            // this stub hashes the url alone, so two downloads of one url get the same id.
            return url.hashCode();
        }
    }
}
