package com.amazon.avod.content.image;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * How one image download loop walks the stream: its direction, and how far apart in the stream its images
 * are (its granularity, which doubles whenever the image cache runs full).
 */
@ThreadSafe
public class ImageDownloadAttribute {
    private final DownloadDirection mDirection;
    private final int mDownloadGranularitySeconds;
    // Guarded by this.
    private int mGranularityFactor = 1;

    public ImageDownloadAttribute(@Nonnull final DownloadDirection direction, final int downloadGranularitySeconds) {
        mDirection = Preconditions.checkNotNull(direction, "direction");
        Preconditions.checkArgument(downloadGranularitySeconds > 0, "downloadGranularitySeconds must be positive");
        mDownloadGranularitySeconds = downloadGranularitySeconds;
    }

    @Nonnull
    public DownloadDirection getDirection() {
        return mDirection;
    }

    public synchronized int getDownloadGranularitySeconds() {
        return mDownloadGranularitySeconds * mGranularityFactor;
    }

    /**
     * @return how many thumbnails of the given duration one step of the granularity spans; at least one.
     */
    public int getDownloadGranularityInThumbnails(final int thumbnailDurationSeconds) {
        return Math.max(1, getDownloadGranularitySeconds() / Math.max(1, thumbnailDurationSeconds));
    }

    public synchronized void doubleGranularityFactor() {
        mGranularityFactor *= 2;
    }

    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this).add("direction", mDirection)
                .add("granularitySeconds", getDownloadGranularitySeconds()).toString();
    }
}
