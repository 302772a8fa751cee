/*
 * Base of the download strategies: subclasses supply call(), which does the fetch, while
 * download() is what an executor thread runs. download() turns whatever call() throws into the
 * outcome the request's listener hears, then tells the DownloadCompletedListener. cancel() may
 * come from any thread. It acts through two volatile fields: the cancelled flag, and
 * mCancellableStream, the metered body that readFully reads from.
 */
package com.amazon.avod.media.downloadservice.internal;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.framework.memory.GrowableBuffer;
import com.amazon.avod.media.framework.resources.SurgingBufferPool;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import java.io.IOException;
import java.util.concurrent.Callable;

import javax.annotation.Nonnull;

/**
 * One download of a {@link DownloadRequest}: {@link #call()} fetches the body and hands it to the request's
 * callback; {@link #download()} runs it and tells the request's listener and the service how it ended.
 */
abstract class DownloadCallable implements Callable<Void> {
    protected static final int GZIP_INPUT_STREAM_BUFFER_SIZE_BYTES = 8 * 1024;
    /**
     * Each read in readFully asks for up to 16 KB, and the buffer is first grown to fit that much
     * past the bytes already read.
     */
    private static final int READ_SIZE_BYTES = 16 * 1024;

    protected final NetworkConnectionManager mNetworkConnectionManager;
    protected final DownloadRequest mDownloadRequest;
    protected final DownloadStatistics.DownloadStatisticsBuilder mStatisticsBuilder;
    protected final Ticker mTicker;
    protected final SurgingBufferPool mSurgingBufferPool;
    protected final boolean mSocketTaggingEnabled;
    protected final boolean mIsHttpResponseCacheEnabled;
    protected final TimeSpan mHttpResponseCacheMaxAge;
    protected final boolean mShouldUseThrottledMeteringInputStream;
    protected final boolean mFailOnContentLengthMismatch;
    protected final String mPingUrl;
    protected final boolean mShouldPingServerAfterDownloadFailure;
    protected final TimeSpan mThrottledMeteringInputStreamTimeThreshold;
    private final DownloadCompletedListener mDownloadCompletedListener;
    private final boolean mShouldLogStatistics;

    /**
     * Set by cancel(). download() checks it before the failure, so a cancelled download is
     * reported as cancelled even when its read threw.
     */
    protected volatile boolean mIsCancelled = false;
    /**
     * Null until a body is being read; volatile so that cancel() on another thread sees the stream
     * to close.
     */
    protected volatile CancellableMeteringInputStream mCancellableStream;

    DownloadCallable(@Nonnull final NetworkConnectionManager networkConnectionManager,
                     @Nonnull final DownloadCompletedListener downloadCompletedListener,
                     @Nonnull final DownloadRequest downloadRequest,
                     @Nonnull final DownloadStatistics.DownloadStatisticsBuilder statisticsBuilder,
                     @Nonnull final Ticker ticker,
                     @Nonnull final SurgingBufferPool surgingBufferPool,
                     final boolean socketTaggingEnabled,
                     final boolean httpResponseCacheEnabled,
                     @Nonnull final TimeSpan httpResponseCacheMaxAge,
                     final boolean useThrottledMeteringInputStream,
                     final boolean failOnContentLengthMismatch,
                     @Nonnull final String pingUrl,
                     final boolean shouldPingServerAfterDownloadFailure,
                     @Nonnull final TimeSpan throttledMeteringInputStreamTimeThreshold,
                     final boolean shouldLogStatistics) {
        // checkNotNull fails here at construction, naming the parameter, rather than later in a
        // download.
        mNetworkConnectionManager = Preconditions.checkNotNull(networkConnectionManager, "networkConnectionManager");
        mDownloadCompletedListener = Preconditions.checkNotNull(downloadCompletedListener, "downloadCompletedListener");
        mDownloadRequest = Preconditions.checkNotNull(downloadRequest, "downloadRequest");
        mStatisticsBuilder = Preconditions.checkNotNull(statisticsBuilder, "statisticsBuilder");
        mTicker = Preconditions.checkNotNull(ticker, "ticker");
        mSurgingBufferPool = Preconditions.checkNotNull(surgingBufferPool, "surgingBufferPool");
        mSocketTaggingEnabled = socketTaggingEnabled;
        mIsHttpResponseCacheEnabled = httpResponseCacheEnabled;
        mHttpResponseCacheMaxAge = Preconditions.checkNotNull(httpResponseCacheMaxAge, "httpResponseCacheMaxAge");
        mShouldUseThrottledMeteringInputStream = useThrottledMeteringInputStream;
        mFailOnContentLengthMismatch = failOnContentLengthMismatch;
        mPingUrl = Preconditions.checkNotNull(pingUrl, "pingUrl");
        mShouldPingServerAfterDownloadFailure = shouldPingServerAfterDownloadFailure;
        mThrottledMeteringInputStreamTimeThreshold = Preconditions.checkNotNull(throttledMeteringInputStreamTimeThreshold,
                "throttledMeteringInputStreamTimeThreshold");
        mShouldLogStatistics = shouldLogStatistics;
    }

    @Nonnull
    DownloadRequest getDownloadRequest() {
        return mDownloadRequest;
    }

    /**
     * Runs the download, then tells the request's listener whether it succeeded, failed or was cancelled, and
     * the service that it has ended.
     */
    void download() {
        Exception failure = null;
        try {
            // Any Exception is caught, so a failing call() still reaches the listener and the
            // service.
            call();
        } catch (final Exception e) {
            failure = e;
        }

        // Built even on failure; fields the download never reached stay -1.
        final DownloadStatistics statistics = mStatisticsBuilder.build();
        if (mShouldLogStatistics) {
            DLog.logf("DownloadRequest %s statistics: %s", mDownloadRequest.getUrl(), statistics);
        }

        final DownloadListener listener = mDownloadRequest.getListener();
        // A cancel that lands after call() returned, but before this check, still reports
        // cancelled rather than success.
        if (mIsCancelled) {
            listener.onDownloadCancelled(mDownloadRequest);
        } else if (failure != null) {
            listener.onDownloadFailure(mDownloadRequest, failure);
        } else {
            listener.onDownloadSuccess(mDownloadRequest, statistics);
        }
        // Comes last, after the listener, so the service drops its record of the request only once
        // the outcome has been given.
        mDownloadCompletedListener.onDownloadCompleted(this);
    }

    /**
     * Stops the download: a read under way fails, and the download ends as cancelled.
     */
    void cancel() {
        mIsCancelled = true;
        // Read once into a local so the null check and the cancel act on the same stream. Before a
        // stream exists, only the flag is set.
        final CancellableMeteringInputStream stream = mCancellableStream;
        if (stream != null) {
            stream.cancel();
        }
    }

    /**
     * Reads the rest of the current body into the buffer, growing it as needed.
     *
     * @return the number of bytes read.
     */
    protected long readFully(@Nonnull final GrowableBuffer buffer) throws IOException {
        int totalBytes = 0;
        while (true) {
            // Room for a full read at offset totalBytes is made before each read.
            buffer.ensureCapacity(totalBytes + READ_SIZE_BYTES);
            final int bytesRead = mCancellableStream.read(buffer.getBuffer(), totalBytes, READ_SIZE_BYTES);
            // -1 ends the loop; a read of 0 just goes round again.
            if (bytesRead < 0) {
                return totalBytes;
            }
            // Example: a 40,000-byte body read in full 16 KB chunks gives 16384, 16384, 7232, then
            // -1. That returns 40000, with capacity grown to at least 56384.
            totalBytes += bytesRead;
        }
    }
}
