package com.amazon.avod.media.downloadservice;

import com.google.common.base.MoreObjects;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * How one download went: the time to its response headers (latency), its whole time, and the bytes it carried
 * (the bytes read where the body was metered, else the Content-Length header; -1 where neither is known).
 */
public class DownloadStatistics {
    private static final String CONTENT_LENGTH = "Content-Length";

    private final String mUrl;
    private final long mLatencyInNanos;
    private final long mTotalTimeInNanos;
    private final long mBytesProcessed;

    DownloadStatistics(@Nullable final String url, final long latencyInNanos, final long totalTimeInNanos,
            final long bytesProcessed) {
        mUrl = url;
        mLatencyInNanos = latencyInNanos;
        mTotalTimeInNanos = totalTimeInNanos;
        mBytesProcessed = bytesProcessed;
    }

    /**
     * @return the bit rate, in bits a second, of moving the bytes in the time; 0 for no time.
     */
    public static long getBitRateSeconds(final long bytes, final long timeInNanos) {
        if (timeInNanos <= 0) {
            return 0;
        }
        return (long) (bytes * 8.0 * TimeUnit.SECONDS.toNanos(1) / timeInNanos);
    }

    public long getLatencyInNanos() {
        return mLatencyInNanos;
    }

    public long getTotalTimeInNanos() {
        return mTotalTimeInNanos;
    }

    public long getBytesProcessed() {
        return mBytesProcessed;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("url", mUrl).add("latencyNanos", mLatencyInNanos)
                .add("totalNanos", mTotalTimeInNanos).add("bytes", mBytesProcessed).toString();
    }

    /**
     * Collects the statistics of a download as it goes.
     */
    public static class DownloadStatisticsBuilder {
        private String mUrl;
        private long mLatencyInNanos = -1;
        private long mTotalTimeInNanos = -1;
        private long mBytesProcessed = -1;

        public void onHeadersReceived(final long latencyInNanos, @Nullable final Map<String, List<String>> headers,
                @Nullable final String url) {
            mLatencyInNanos = latencyInNanos;
            mUrl = url;
            mBytesProcessed = contentLength(headers);
        }

        /**
         * Records the bytes of the body read so far.
         */
        public void onBytesRead(final long bytesRead) {
            mBytesProcessed = bytesRead;
        }

        public void onConnectionClosed(final long totalTimeInNanos) {
            mTotalTimeInNanos = totalTimeInNanos;
        }

        @Nonnull
        public DownloadStatistics build() {
            return new DownloadStatistics(mUrl, mLatencyInNanos, mTotalTimeInNanos, mBytesProcessed);
        }

        private static long contentLength(@Nullable final Map<String, List<String>> headers) {
            if (headers == null) {
                return -1;
            }
            for (final Map.Entry<String, List<String>> header : headers.entrySet()) {
                if (CONTENT_LENGTH.equalsIgnoreCase(header.getKey()) && header.getValue() != null
                        && !header.getValue().isEmpty()) {
                    try {
                        return Long.parseLong(header.getValue().get(0).trim());
                    } catch (final NumberFormatException e) {
                        return -1;
                    }
                }
            }
            return -1;
        }
    }
}
