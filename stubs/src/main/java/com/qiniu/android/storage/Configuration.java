package com.qiniu.android.storage;

/**
 * Stand-in for the Qiniu SDK's Configuration: upload settings. The stand-in always sends one
 * form upload (no chunks), so only the two timeouts (seconds) are used; the scheme comes from
 * the server address.
 */
public final class Configuration {
    final int chunkSize;
    final int putThreshold;
    final int connectTimeout;
    final int responseTimeout;
    final boolean useHttps;

    private Configuration(Builder b) {
        chunkSize = b.chunkSize;
        putThreshold = b.putThreshold;
        connectTimeout = b.connectTimeout;
        responseTimeout = b.responseTimeout;
        useHttps = b.useHttps;
    }

    public static class Builder {
        private int chunkSize = 2 * 1024 * 1024;
        private int putThreshold = 4 * 1024 * 1024;
        private int connectTimeout = 10;
        private int responseTimeout = 60;
        private boolean useHttps;

        public Builder chunkSize(int size) {
            chunkSize = size;
            return this;
        }

        public Builder putThreshhold(int size) {
            putThreshold = size;
            return this;
        }

        public Builder connectTimeout(int seconds) {
            connectTimeout = seconds;
            return this;
        }

        public Builder responseTimeout(int seconds) {
            responseTimeout = seconds;
            return this;
        }

        public Builder useHttps(boolean useHttps) {
            this.useHttps = useHttps;
            return this;
        }

        public Configuration build() {
            return new Configuration(this);
        }
    }
}
