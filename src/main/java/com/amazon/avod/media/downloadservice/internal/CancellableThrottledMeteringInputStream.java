/*
 * Narrows how often progress reaches the listener. A report passes when the body's last byte is
 * reached, or when the threshold has elapsed since the last report that passed; the clock restarts
 * then.
 */
package com.amazon.avod.media.downloadservice.internal;

import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.threading.Tickers;
import com.google.common.base.Ticker;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A {@link CancellableMeteringInputStream} that tells the listener of progress at most once in the given
 * time, and always of the last byte.
 */
class CancellableThrottledMeteringInputStream extends CancellableMeteringInputStream {
    private final Ticker mTicker = Tickers.androidTicker();
    private final long mThresholdNanos;
    private long mLastReportNanos;

    CancellableThrottledMeteringInputStream(@Nonnull final DownloadListener listener,
            @Nonnull final DownloadRequest downloadRequest,
            @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder,
            @Nonnull final InputStream inputStream,
            final long totalBytes,
            final long thresholdMillis) {
        super(listener, downloadRequest, statisticsBuilder, inputStream, totalBytes);
        mThresholdNanos = TimeUnit.MILLISECONDS.toNanos(thresholdMillis);
        // The clock starts at construction, so with a 500 ms threshold the first report comes at
        // the first read at or after 500 ms.
        mLastReportNanos = mTicker.read();
    }

    @Override
    void onProgress(final long bytesRead, final long totalBytes) {
        final long nowNanos = mTicker.read();
        // With a totalBytes of zero or less, every read passes this test.
        if (bytesRead >= totalBytes || nowNanos - mLastReportNanos >= mThresholdNanos) {
            // Only passing reports restart the clock; skipped ones leave it running.
            mLastReportNanos = nowNanos;
            super.onProgress(bytesRead, totalBytes);
        }
    }
}
