// Stand-in for Cronet (cronet-api 98.4758.101 is served, but its engine builder needs a provider: the native one, cronet-embedded, is not served and loads native code; Play Services' needs a device; the Java fallback is not served): how a request ended, with its timings.
package org.chromium.net;

import java.util.Date;
import java.util.concurrent.Executor;

public class RequestFinishedInfo {
    public static final int SUCCEEDED = 0;
    public static final int FAILED = 1;
    public static final int CANCELED = 2;

    public abstract static class Listener {
        private final Executor executor;

        public Listener(Executor executor) {
            this.executor = executor;
        }

        public abstract void onRequestFinished(RequestFinishedInfo requestInfo);

        public Executor getExecutor() {
            return executor;
        }
    }

    /** Times of the stages of a request; those that this stand-in can't see (DNS, connect) are null. */
    public static class Metrics {
        Date requestStart;
        Date sendingStart;
        Date sendingEnd;
        Date responseStart;
        Date requestEnd;

        public Date getRequestStart() {
            return requestStart;
        }

        public Date getDnsStart() {
            return null;
        }

        public Date getDnsEnd() {
            return null;
        }

        public Date getConnectStart() {
            return null;
        }

        public Date getConnectEnd() {
            return null;
        }

        public Date getSendingStart() {
            return sendingStart;
        }

        public Date getSendingEnd() {
            return sendingEnd;
        }

        public Date getResponseStart() {
            return responseStart;
        }

        public Date getRequestEnd() {
            return requestEnd;
        }

        public Long getTotalTimeMs() {
            return requestStart == null || requestEnd == null ? null : requestEnd.getTime() - requestStart.getTime();
        }
    }

    private final String url;
    private final Metrics metrics;
    private final int finishedReason;
    private final UrlResponseInfo responseInfo;
    private final CronetException exception;

    RequestFinishedInfo(String url, Metrics metrics, int finishedReason, UrlResponseInfo responseInfo, CronetException exception) {
        this.url = url;
        this.metrics = metrics;
        this.finishedReason = finishedReason;
        this.responseInfo = responseInfo;
        this.exception = exception;
    }

    public String getUrl() {
        return url;
    }

    public Metrics getMetrics() {
        return metrics;
    }

    public int getFinishedReason() {
        return finishedReason;
    }

    public UrlResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public CronetException getException() {
        return exception;
    }
}
