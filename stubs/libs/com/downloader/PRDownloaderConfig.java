/*
 * Stand-in for PRDownloader's PRDownloaderConfig, which is not served here: see PRDownloader.
 */
package com.downloader;

public class PRDownloaderConfig {
    int readTimeout = 20_000;
    int connectTimeout = 20_000;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final PRDownloaderConfig config = new PRDownloaderConfig();

        public Builder setReadTimeout(int millis) {
            config.readTimeout = millis;
            return this;
        }

        public Builder setConnectTimeout(int millis) {
            config.connectTimeout = millis;
            return this;
        }

        /**
         * Returns one shared object each time; PRDownloader builds a new one.
         */
        public PRDownloaderConfig build() {
            return config;
        }
    }
}
