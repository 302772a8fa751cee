// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): a request sent with java.net's HttpURLConnection.
package org.chromium.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class UrlRequest {

    public abstract static class Callback {
        public abstract void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) throws Exception;

        public abstract void onResponseStarted(UrlRequest request, UrlResponseInfo info) throws Exception;

        public abstract void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) throws Exception;

        public abstract void onSucceeded(UrlRequest request, UrlResponseInfo info);

        public abstract void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error);

        public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        }
    }

    public static class Builder {
        public static final int REQUEST_PRIORITY_MEDIUM = 3;

        private final CronetEngine engine;
        private final String url;
        private final Callback callback;
        private final Executor executor;
        private String method;
        private final List<Map.Entry<String, String>> headers = new ArrayList<>();
        private UploadDataProvider uploadDataProvider;
        private RequestFinishedInfo.Listener requestFinishedListener;

        Builder(CronetEngine engine, String url, Callback callback, Executor executor) {
            this.engine = engine;
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        public Builder setHttpMethod(String method) {
            this.method = method;
            return this;
        }

        /**
         * The priority is dropped in this stub, while Cronet uses it to order requests.
         */
        public Builder setPriority(int priority) {
            return this;
        }

        public Builder addHeader(String header, String value) {
            headers.add(new AbstractMap.SimpleImmutableEntry<>(header, value));
            return this;
        }

        /**
         * The executor is dropped: this stub calls the provider on the request's own executor,
         * inside run, while Cronet calls it on the executor given here.
         */
        public Builder setUploadDataProvider(UploadDataProvider uploadDataProvider, Executor executor) {
            this.uploadDataProvider = uploadDataProvider;
            return this;
        }

        public Builder setRequestFinishedListener(RequestFinishedInfo.Listener listener) {
            this.requestFinishedListener = listener;
            return this;
        }

        public UrlRequest build() {
            return new UrlRequest(this);
        }
    }

    private final Builder builder;
    private ByteBuffer pendingRead;

    private UrlRequest(Builder builder) {
        this.builder = builder;
    }

    /** Runs the request on the builder's executor; the callback is called there, one call at a time. */
    public void start() {
        builder.executor.execute(this::run);
    }

    /** java.net follows redirects itself, so no redirect is ever reported. */
    public void followRedirect() {
    }

    /** Asks for the next bytes of the body; they are handed to onReadCompleted once the current callback returns. */
    public void read(ByteBuffer buffer) {
        pendingRead = buffer;
    }

    private void run() {
        RequestFinishedInfo.Metrics metrics = new RequestFinishedInfo.Metrics();
        metrics.requestStart = new Date();
        UrlResponseInfo info = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(builder.url).openConnection();
            connection.setRequestMethod(builder.method == null ? (builder.uploadDataProvider == null ? "GET" : "POST") : builder.method);
            for (Map.Entry<String, String> header : builder.headers) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }
            metrics.sendingStart = new Date();
            if (builder.uploadDataProvider != null) {
                connection.setDoOutput(true);
                // One read call must put the whole body into a buffer of getLength bytes, and the
                // sink's answers are ignored; Cronet instead calls read again and again, each time
                // after onReadSucceeded, until the length is reached.
                ByteBuffer body = ByteBuffer.allocate((int) builder.uploadDataProvider.getLength());
                builder.uploadDataProvider.read(new UploadDataSink() {
                    @Override
                    public void onReadSucceeded(boolean finalChunk) {
                    }

                    @Override
                    public void onRewindSucceeded() {
                    }
                }, body);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.array(), 0, body.position());
                }
                builder.uploadDataProvider.close();
            }
            metrics.sendingEnd = new Date();
            int code = connection.getResponseCode();
            metrics.responseStart = new Date();
            List<Map.Entry<String, String>> headers = new ArrayList<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() == null) {
                    continue;
                }
                for (String value : header.getValue()) {
                    headers.add(new AbstractMap.SimpleImmutableEntry<>(header.getKey(), value));
                }
            }
            // The protocol is always reported as http/1.1, whereas Cronet reports the one actually
            // negotiated, such as h2 or quic.
            info = new UrlResponseInfo(connection.getURL().toString(), code, connection.getResponseMessage(), headers, "http/1.1");
            builder.callback.onResponseStarted(this, info);
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] chunk = new byte[8192];
            // If the callback did not call read during onResponseStarted or the last
            // onReadCompleted, the loop ends and onSucceeded follows at once; Cronet instead waits
            // for read or cancel.
            while (pendingRead != null) {
                ByteBuffer buffer = pendingRead;
                pendingRead = null;
                int read = in == null ? -1 : in.read(chunk, 0, Math.min(chunk.length, buffer.remaining()));
                if (read < 0) {
                    break;
                }
                buffer.put(chunk, 0, read);
                info.receivedByteCount += read;
                builder.callback.onReadCompleted(this, info, buffer);
            }
            if (in != null) {
                in.close();
            }
            metrics.requestEnd = new Date();
            builder.callback.onSucceeded(this, info);
            finished(new RequestFinishedInfo(builder.url, metrics, RequestFinishedInfo.SUCCEEDED, info, null));
        } catch (Exception e) {
            metrics.requestEnd = new Date();
            CronetException error = e instanceof CronetException ? (CronetException) e : new CronetException(e.toString(), e);
            builder.callback.onFailed(this, info, error);
            finished(new RequestFinishedInfo(builder.url, metrics, RequestFinishedInfo.FAILED, info, error));
        }
    }

    private void finished(RequestFinishedInfo requestFinishedInfo) {
        List<RequestFinishedInfo.Listener> listeners = new ArrayList<>(builder.engine.requestFinishedListeners);
        if (builder.requestFinishedListener != null) {
            listeners.add(builder.requestFinishedListener);
        }
        for (RequestFinishedInfo.Listener listener : listeners) {
            listener.getExecutor().execute(() -> listener.onRequestFinished(requestFinishedInfo));
        }
    }
}
