package com.amazon.avod.content.smoothstream.streamstate;

import com.amazon.avod.content.LocalContentState;
import com.amazon.avod.content.smoothstream.SmoothStreamingURI;
import com.amazon.avod.util.DataUnit;

import java.util.concurrent.TimeUnit;

/**
 * Estimates content size for given stream reader state.
 */
public class ContentSizeEstimator implements LocalContentState {
    /* Using max precision to determine that media is fully downloaded. */
    private static final long DELTA_TIME_IN_NANOS = TimeUnit.MILLISECONDS.toNanos(1);
    /* Roughly estimating one directory block size required per video */
    private static final long DEFAULT_DIRECTORY_SIZE_BYTES = 4 * 1024L;

    private final StreamReaderState mStreamState;
    private final long mStreamDurationInNanoseconds;
    private final long mCachedStreamSizeBytes;
    private final boolean mIsLive;

    /**
     * Estimates total stream size assuming all URIs provide identical data rate. Rough approximation is good-enough for
     * our VOD content, further refinements are not necessary. For LiveStream, computed size is not material.
     * Note that the stream size estimate is fairly inaccurate due to incomplete understanding of the underlying file
     * system, but is used to detect full/low storage condition and then delete (FiFo) enough content. Sufficient
     * content deleted should explicitly contain "room for error" scenario.
     */
    public ContentSizeEstimator(StreamReaderState streamState, long streamDurationInNanoseconds,
            int cachedBandwidthInBits, int averageDuration, int averageSizeInBytes, boolean isLiveStream) {
        mStreamState = streamState;
        mStreamDurationInNanoseconds = streamDurationInNanoseconds;
        long cachedBandwidthInBytes = DataUnit.BITS.toBytes(cachedBandwidthInBits);
        // Bytes per second times the whole seconds of the stream, plus a per-item size and 4 KiB
        // directory allowance times averageDuration. For example, 1,000,000 bytes/s over 100 s,
        // with size 1000 and averageDuration 10, gives 100,000,000 + 50,960. Fractional seconds
        // are dropped.
        mCachedStreamSizeBytes = (cachedBandwidthInBytes * TimeUnit.NANOSECONDS.toSeconds(
                mStreamDurationInNanoseconds)) + ((averageSizeInBytes + DEFAULT_DIRECTORY_SIZE_BYTES) * averageDuration);
        mIsLive = isLiveStream;
    }

    @Override
    public long getDownloadedTimeAfterPositionInNanos(final long positionInNanos) {
        return mStreamState.getDurationAfterPositionInNanos(positionInNanos);
    }

    @Override
    public boolean isFullyDownloadedFromNanos(final long positionInNanos) {
        long downloadedtimeAfterPos = getDownloadedTimeAfterPositionInNanos(positionInNanos);
        // Using abs keeps the remaining time non-negative when the position lies past the end.
        long timeAfterPos = Math.abs(mStreamDurationInNanoseconds - positionInNanos);

        /* Compensate for drift by checking within a delta */
        return DELTA_TIME_IN_NANOS > Math.abs((downloadedtimeAfterPos - timeAfterPos));
    }

    /**
     * Returns total download bytes left in stream once fully downloaded and adjusts it with downloaded fraction.
     *
     * @return is number of bytes required
     */
    @Override
    public long getRemainingNeededSizeInBytes() {
        double downloadedFraction = 0D;

        if (!mIsLive) {
            TimeUnit timeUnit = TimeUnit.NANOSECONDS;
            // Both ends are 0 when nothing has been downloaded, giving a span of 0. Live streams
            // skip this, keeping the full estimate.
            long downloadedDuration = Math.abs(getFirstAvailableTimeInNanos() - getLastAvailableTimeInNanos());
            // Whole seconds only, so 2.9 s counts as 2 s. For example, 30 of 120 s gives 0.25.
            downloadedFraction = (double) timeUnit.toSeconds(downloadedDuration) / timeUnit.toSeconds(mStreamDurationInNanoseconds);
        }

        // The cast truncates toward zero.
        return (long) (getTotalNeededSizeInBytes() * (1D - downloadedFraction));
    }

    @Override
    public long getTotalNeededSizeInBytes() {
        return mCachedStreamSizeBytes;
    }

    @Override
    public long getFirstAvailableTimeInNanos() {
        SmoothStreamingURI earliestExistingUri = mStreamState.getEarliestExistingUri();
        return earliestExistingUri == null ? 0L : earliestExistingUri.getPresentationTimeInNanos();
    }

    @Override
    public long getLastAvailableTimeInNanos() {
        SmoothStreamingURI latestExistingUri = mStreamState.getLatestExistingUri();

        // The end of the latest segment, its start plus its duration; 0 when none exists.
        return latestExistingUri == null ? 0L : latestExistingUri.getPresentationTimeInNanos()
                + latestExistingUri.getDurationInNanos();
    }

    @Override
    public boolean hasDownloadErrors() {
        return false;
    }

    @Override
    public boolean hasUpdatesForContentView() {
        return false;
    }
}
