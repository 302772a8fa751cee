package com.amazon.avod.content.image;

import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Whether an image download loop tries a failed image again: up to three times, after which the failure is
 * reported and the loop moves on.
 */
class ImageDownloadRetryPolicy {
    private static final int MAX_RETRY_COUNT = 3;

    private final ImageDownloadAttribute mImageDownloadAttribute;
    private final ImageDownloaderReporter mImageDownloaderReporter;

    ImageDownloadRetryPolicy(@Nonnull final ImageDownloadAttribute imageDownloadAttribute,
            @Nonnull final ImageDownloaderReporter imageDownloaderReporter) {
        mImageDownloadAttribute = Preconditions.checkNotNull(imageDownloadAttribute, "imageDownloadAttribute");
        mImageDownloaderReporter = Preconditions.checkNotNull(imageDownloaderReporter, "imageDownloaderReporter");
    }

    /**
     * @param retryCount the failures of this image in a row, this one included.
     */
    boolean shouldRetryWithDownloadFailure(@Nonnull final String imageUrl, @Nonnull final Exception exception,
            final int retryCount, final int chunkIndex) {
        if (retryCount <= MAX_RETRY_COUNT) {
            DLog.warnf("ImageDownloader %s download failed, retry %s of %s, url: %s chunkIndex: %s error: %s",
                    mImageDownloadAttribute, retryCount, MAX_RETRY_COUNT, imageUrl, chunkIndex, exception);
            return true;
        }
        DLog.warnf("ImageDownloader %s giving up on url: %s chunkIndex: %s after %s failures, error: %s",
                mImageDownloadAttribute, imageUrl, chunkIndex, retryCount, exception);
        mImageDownloaderReporter.reportDownloadFailure(imageUrl, exception, retryCount);
        return false;
    }
}
