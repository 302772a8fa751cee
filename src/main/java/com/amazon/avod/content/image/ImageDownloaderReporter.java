/*
 * Callback surface for one trickplay image download run. It covers cancellation with its cause,
 * each image given up on, trimming, the completion time, and the totals and medians at disposal;
 * the last two also carry the downloader's strategy name.
 */
package com.amazon.avod.content.image;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nonnull;

/**
 * Reports how the trickplay image downloads of a stream went.
 */
public interface ImageDownloaderReporter {
    void reportCancelled(@Nonnull LiveTrickplayCancellationCause cause);

    void reportDownloadFailure(@Nonnull String imageUrl, @Nonnull Exception exception, int retryCount);

    void reportTrimmed(@Nonnull String summary);

    void reportFinished(@Nonnull TimeSpan timeToFinish, @Nonnull String imageDownloaderStrategy);

    void reportDisposed(int downloadCount, int failedCount, int cancelledCount, int bitRateKbps,
            long medianDownloadTimeMillis, long medianLatencyMillis, @Nonnull String imageDownloaderStrategy);
}
