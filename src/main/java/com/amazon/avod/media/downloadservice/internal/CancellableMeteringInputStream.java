/*
 * Wraps a download's body so that each read first checks for cancellation, then adds the bytes it
 * got to a running total. That total goes to the statistics builder and, through onProgress, to
 * the request's listener. cancel() may come from another thread: it sets a flag and closes the
 * body so that a blocked read fails. Subclasses change only how often progress reaches the
 * listener, by overriding onProgress.
 */
package com.amazon.avod.media.downloadservice.internal;

import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.google.common.base.Preconditions;
import com.google.common.io.Closeables;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import javax.annotation.Nonnull;

/**
 * Counts the bytes read from a download's body, tells the listener of the progress and the statistics of the
 * count, and fails every read once cancelled.
 */
class CancellableMeteringInputStream extends FilterInputStream {
    private final DownloadListener mListener;
    private final DownloadRequest mDownloadRequest;
    private final DownloadStatistics.DownloadStatisticsBuilder mStatisticsBuilder;
    /**
     * Passed to the listener unchanged beside each running total.
     */
    private final long mTotalBytes;
    /**
     * Bytes read and skipped so far.
     */
    private long mBytesRead;
    /**
     * Volatile because cancel() is called from a thread other than the one reading.
     */
    private volatile boolean mIsCancelled;

    CancellableMeteringInputStream(@Nonnull final DownloadListener listener,
            @Nonnull final DownloadRequest downloadRequest,
            @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder,
            @Nonnull final InputStream inputStream,
            final long totalBytes) {
        super(Preconditions.checkNotNull(inputStream, "inputStream"));
        mListener = Preconditions.checkNotNull(listener, "listener");
        mDownloadRequest = Preconditions.checkNotNull(downloadRequest, "downloadRequest");
        mStatisticsBuilder = Preconditions.checkNotNull(statisticsBuilder, "statisticsBuilder");
        mTotalBytes = totalBytes;
    }

    @Override
    public int read() throws IOException {
        checkNotCancelled();
        final int value = super.read();
        // -1 is the end of the stream and counts nothing.
        if (value >= 0) {
            onBytesRead(1);
        }
        return value;
    }

    @Override
    public int read(@Nonnull final byte[] buffer, final int offset, final int length) throws IOException {
        checkNotCancelled();
        final int count = super.read(buffer, offset, length);
        if (count > 0) {
            onBytesRead(count);
        }
        return count;
    }

    @Override
    public long skip(final long byteCount) throws IOException {
        checkNotCancelled();
        // Skipped bytes count as read, so the totals reach the body's length even when part of it
        // was skipped.
        final long skipped = super.skip(byteCount);
        if (skipped > 0) {
            onBytesRead(skipped);
        }
        return skipped;
    }

    /**
     * Fails the reads to come and closes the body, which ends a read blocked on the network.
     */
    void cancel() {
        mIsCancelled = true;
        // Closing the source makes a read blocked in it throw; closeQuietly swallows any
        // IOException from the close itself.
        Closeables.closeQuietly(in);
    }

    private void onBytesRead(final long count) {
        mBytesRead += count;
        // The builder gets the running total, not the increment: reads of 16384 then 100 bytes
        // leave it holding 16484.
        mStatisticsBuilder.onBytesRead(mBytesRead);
        onProgress(mBytesRead, mTotalBytes);
    }

    void onProgress(final long bytesRead, final long totalBytes) {
        mListener.onDownloadProgress(mDownloadRequest, bytesRead, totalBytes);
    }

    private void checkNotCancelled() throws IOException {
        if (mIsCancelled) {
            throw new IOException(String.format(Locale.US, "Download of %s has been cancelled.", mDownloadRequest.getUrl()));
        }
    }
}
