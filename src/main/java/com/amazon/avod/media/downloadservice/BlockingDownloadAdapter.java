/*
 * Turns the download service's callbacks into a blocking call. submitRequestAndBlock records the
 * request under mLock, submits it, then waits on mLock until a listener callback, cancel, the
 * timeout or an interrupt sets mResult. setResult accepts only the first end of the current
 * request, so a late or stale callback can neither overwrite a result nor end another wait. The
 * service is asked to cancel only after the lock is released. Because the adapter tracks one
 * current request, each blocking call needs the adapter to itself.
 */
package com.amazon.avod.media.downloadservice;

import com.amazon.avod.media.downloadservice.exceptions.NetworkIOException;
import com.amazon.avod.media.downloadservice.internal.PrioritizingDownloadService;
import com.google.common.base.Preconditions;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Runs one download at a time through the download service and waits for its end: a success, a failure (one
 * that outlasts the request's timeout fails too) or a cancellation.
 */
@ThreadSafe
public class BlockingDownloadAdapter implements DownloadListener {
    private final PrioritizingDownloadService mDownloadService;
    private final Object mLock = new Object();
    // Guarded by mLock.
    private DownloadRequest mCurrentRequest;
    /**
     * Null while the wait goes on; it is set at most once per request.
     */
    private BlockingDownloadResult mResult;

    public BlockingDownloadAdapter(@Nonnull final PrioritizingDownloadService downloadService) {
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
    }

    /**
     * Submits the request, whose listener must be this adapter, and waits for its end.
     *
     * @param shouldWaitUninterruptibly false to end the wait, as a cancellation, when the thread is interrupted.
     */
    @Nonnull
    public BlockingDownloadResult submitRequestAndBlock(@Nonnull final DownloadRequest request,
            final boolean shouldWaitUninterruptibly) {
        // The listener must be this exact object, since only this adapter's callbacks feed
        // setResult; otherwise nothing but cancel, the timeout or an interrupt would end the wait.
        Preconditions.checkArgument(request.getListener() == this, "request must report to this adapter");
        synchronized (mLock) {
            // Set before submitting, so a callback that fires at once on another thread already
            // matches mCurrentRequest. mResult is reset so the previous request's end doesn't end
            // this wait.
            mCurrentRequest = request;
            mResult = null;
        }
        mDownloadService.submitRequest(request);

        boolean isInterrupted = false;
        final long timeoutNanos = request.getTimeoutInNanos();
        // The deadline is fixed once, so a spurious wakeup waits only for the time that remains
        // instead of restarting the full timeout.
        final long deadlineNanos = System.nanoTime() + timeoutNanos;
        boolean shouldCancel = false;
        final BlockingDownloadResult result;
        synchronized (mLock) {
            while (mResult == null) {
                try {
                    // A timeout of 0 or less means waiting with no time limit.
                    if (timeoutNanos <= 0) {
                        mLock.wait();
                    } else {
                        final long remainingNanos = deadlineNanos - System.nanoTime();
                        // Example: with a timeout of 5,000,000,000 ns and no callback by the
                        // deadline, the result is a failure whose message ends "timed out after
                        // 5000 ms".
                        if (remainingNanos <= 0) {
                            mResult = BlockingDownloadResult.failure(new NetworkIOException(String.format(Locale.US,
                                    "Download of %s timed out after %d ms", request.getUrl(),
                                    TimeUnit.NANOSECONDS.toMillis(timeoutNanos)), null));
                            // The service is asked to cancel only after the loop exits and the
                            // lock is released.
                            shouldCancel = true;
                            break;
                        }
                        // timedWait releases mLock while it waits, which lets callbacks take the
                        // lock and set the result.
                        TimeUnit.NANOSECONDS.timedWait(mLock, remainingNanos);
                    }
                } catch (final InterruptedException e) {
                    // The interrupt is recorded so it can be restored later. In uninterruptible
                    // mode the loop simply waits again.
                    isInterrupted = true;
                    if (!shouldWaitUninterruptibly) {
                        // A non-null mResult ends the loop on its next check.
                        mResult = BlockingDownloadResult.cancelled();
                        shouldCancel = true;
                    }
                }
            }
            result = mResult;
            // Cleared so that any callback arriving after this point fails setResult's identity
            // check and is ignored.
            mCurrentRequest = null;
        }
        if (shouldCancel) {
            // Runs outside mLock. A cancellation callback that arrives afterwards finds
            // mCurrentRequest null and is ignored.
            mDownloadService.cancelRequest(request);
        }
        if (isInterrupted) {
            // Catching InterruptedException clears the thread's interrupt status, so it is set
            // again here for the caller.
            Thread.currentThread().interrupt();
        }
        return result;
    }

    /**
     * Cancels the download being waited on, if any; the wait ends at once as a cancellation.
     */
    public void cancel() {
        final DownloadRequest request;
        synchronized (mLock) {
            request = mCurrentRequest;
            if (request == null) {
                return;
            }
            // The result is set first, under the lock, so the waiting thread wakes as cancelled
            // even before the service reports anything.
            setResult(request, BlockingDownloadResult.cancelled());
        }
        mDownloadService.cancelRequest(request);
    }

    @Override
    public void onDownloadProgress(@Nonnull final DownloadRequest request, final long bytesRead, final long totalBytes) {
    }

    @Override
    public void onDownloadSuccess(@Nonnull final DownloadRequest request, @Nullable final DownloadStatistics statistics) {
        synchronized (mLock) {
            // Statistics may be null; they are passed through unchanged.
            setResult(request, new BlockingDownloadResult(BlockingDownloadResult.Type.SUCCESS, statistics, null));
        }
    }

    @Override
    public void onDownloadFailure(@Nonnull final DownloadRequest request, @Nonnull final Exception exception) {
        synchronized (mLock) {
            setResult(request, BlockingDownloadResult.failure(exception));
        }
    }

    @Override
    public void onDownloadCancelled(@Nonnull final DownloadRequest request) {
        synchronized (mLock) {
            setResult(request, BlockingDownloadResult.cancelled());
        }
    }

    // Called with mLock held. Only the first end of the request waited on counts.
    private void setResult(@Nonnull final DownloadRequest request, @Nonnull final BlockingDownloadResult result) {
        // Identity matching drops callbacks for an earlier request or after the wait ends, and the
        // null check keeps only the first end. Example: if cancel() sets CANCELLED and a success
        // callback arrives before the waiter wakes, the success is ignored.
        if (request == mCurrentRequest && mResult == null) {
            mResult = result;
            // Wakes the thread blocked in submitRequestAndBlock so it can read mResult.
            mLock.notifyAll();
        }
    }

    /**
     * How a download ended; statistics come with a success, an exception with a failure.
     */
    public static class BlockingDownloadResult {
        public enum Type {
            SUCCESS,
            FAILURE,
            CANCELLED
        }

        private final Type mType;
        private final DownloadStatistics mStatistics;
        private final Exception mException;

        BlockingDownloadResult(@Nonnull final Type type, @Nullable final DownloadStatistics statistics,
                @Nullable final Exception exception) {
            mType = type;
            mStatistics = statistics;
            mException = exception;
        }

        static BlockingDownloadResult failure(@Nonnull final Exception exception) {
            return new BlockingDownloadResult(Type.FAILURE, null, exception);
        }

        static BlockingDownloadResult cancelled() {
            return new BlockingDownloadResult(Type.CANCELLED, null, null);
        }

        @Nonnull
        public Type getType() {
            return mType;
        }

        @Nullable
        public DownloadStatistics getStatistics() {
            return mStatistics;
        }

        @Nullable
        public Exception getException() {
            return mException;
        }
    }
}
