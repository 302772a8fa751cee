// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): an engine whose requests go through java.net.
package org.chromium.net;

import android.content.Context;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class CronetEngine {
    final List<RequestFinishedInfo.Listener> requestFinishedListeners = new CopyOnWriteArrayList<>();

    /** Takes the settings of the real engine; caching, HTTP/2 and QUIC are left to the platform's HTTP stack. */
    public static class Builder {
        public static final int HTTP_CACHE_DISK = 3;

        public Builder(Context context) {
        }

        public Builder setStoragePath(String value) {
            return this;
        }

        public Builder enableHttpCache(int cacheMode, long maxSize) {
            return this;
        }

        public Builder enableHttp2(boolean value) {
            return this;
        }

        public Builder enableQuic(boolean value) {
            return this;
        }

        public Builder addQuicHint(String host, int port, int alternatePort) {
            return this;
        }

        public CronetEngine build() {
            return new CronetEngine();
        }
    }

    public void addRequestFinishedListener(RequestFinishedInfo.Listener listener) {
        requestFinishedListeners.add(listener);
    }

    public UrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
        return new UrlRequest.Builder(this, url, callback, executor);
    }
}
