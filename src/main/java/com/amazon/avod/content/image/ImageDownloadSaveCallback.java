/*
 * Handles the end of one trickplay chunk download. save writes the image stream to disk through
 * ImageFileManager, then adds one TrickplayManifest entry per thumbnail in the chunk, each
 * pointing at that same file. Each entry's time is the manifest's availability start plus the
 * thumbnail's offset from the quality level, converted from nanoseconds to milliseconds. A
 * redirect is only logged.
 */
package com.amazon.avod.content.image;

import android.net.Uri;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.urlvending.ContentUrlSelector;
import com.amazon.avod.media.downloadservice.DownloadCallback;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.io.File;
import java.io.InputStream;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Stores one downloaded chunk image and enters it in the trickplay manifest under the time of every thumbnail
 * it holds.
 */
class ImageDownloadSaveCallback implements DownloadCallback {
    private final ImageFileManager mImageFileManager;
    private final TrickplayManifest mTrickplayManifest;
    /**
     * Base time in milliseconds, added to every thumbnail offset before the offset goes into the
     * manifest.
     */
    private final long mManifestAvailabilityStartTimeMillis;
    private final ImageDownloadAttribute mImageDownloadAttribute;
    private final ImageQualityLevelInterface mImageQualityLevel;
    /**
     * The chunk this callback saves; it sets both the file name and the thumbnail times.
     */
    private final long mChunkIndex;
    private final int mThumbnailIndex;
    private final String mPeriodId;
    private final String mImageUrl;
    private final ImageStreamIndexInterface mImageStreamIndex;
    private final int mImageHorizontalResolution;
    private final ContentUrlSelector mContentUrlSelector;

    ImageDownloadSaveCallback(@Nonnull final ImageFileManager imageFileManager,
            @Nonnull final TrickplayManifest trickplayManifest,
            final long manifestAvailabilityStartTimeMillis,
            @Nonnull final ImageDownloadAttribute imageDownloadAttribute,
            @Nonnull final ImageQualityLevelInterface imageQualityLevel,
            final long chunkIndex,
            final int thumbnailIndex,
            @Nonnull final String periodId,
            @Nonnull final String imageUrl,
            @Nonnull final ImageStreamIndexInterface imageStreamIndex,
            final int imageHorizontalResolution,
            @Nonnull final ContentUrlSelector contentUrlSelector) {
        mImageFileManager = Preconditions.checkNotNull(imageFileManager, "imageFileManager");
        mTrickplayManifest = Preconditions.checkNotNull(trickplayManifest, "trickplayManifest");
        mManifestAvailabilityStartTimeMillis = manifestAvailabilityStartTimeMillis;
        mImageDownloadAttribute = Preconditions.checkNotNull(imageDownloadAttribute, "imageDownloadAttribute");
        mImageQualityLevel = Preconditions.checkNotNull(imageQualityLevel, "imageQualityLevel");
        mChunkIndex = chunkIndex;
        mThumbnailIndex = thumbnailIndex;
        mPeriodId = Preconditions.checkNotNull(periodId, "periodId");
        mImageUrl = Preconditions.checkNotNull(imageUrl, "imageUrl");
        mImageStreamIndex = Preconditions.checkNotNull(imageStreamIndex, "imageStreamIndex");
        mImageHorizontalResolution = imageHorizontalResolution;
        mContentUrlSelector = Preconditions.checkNotNull(contentUrlSelector, "contentUrlSelector");
    }

    @Override
    public void save(@Nonnull final InputStream inputStream, final int lengthBytes) throws ContentException {
        // One file per period, image width and chunk; any character a file name can't hold becomes '_'.
        final String fileName = String.format(Locale.US, "%s_%d_%d", mPeriodId, mImageQualityLevel.getImageWidth(), mChunkIndex)
                .replaceAll("[^A-Za-z0-9_.-]", "_");
        // If the write fails, ContentException leaves here before any manifest entry is added, so
        // this call adds no entry for a file it did not write.
        final File file = mImageFileManager.saveFile(inputStream, lengthBytes, fileName);
        for (int thumbnailIndex = 0; thumbnailIndex < mImageQualityLevel.getTotalThumbnailPerChunk(); thumbnailIndex++) {
            // Example: a start of 1,000,000 ms and a thumbnail at 4,000,000,000 ns give 1,000,000
            // + 4,000 = 1,004,000 ms. toMillis truncates, so 4,000,999,999 ns also gives 4,000 ms.
            // Thumbnails that land on the same millisecond replace each other in the manifest, and
            // the last one is kept.
            final long timecodeMillis = mManifestAvailabilityStartTimeMillis
                    + TimeUnit.NANOSECONDS.toMillis(mImageQualityLevel.getThumbnailTimeInNanos(mChunkIndex, thumbnailIndex));
            mTrickplayManifest.add(timecodeMillis, file.getAbsolutePath());
        }
        // Logs the selector's current content URL beside the image URL and the saved file.
        DLog.devf("ImageDownloader %s saved %s (%s bytes) from %s as %s",
                mImageDownloadAttribute, mImageUrl, lengthBytes, mContentUrlSelector.getCurrentContentUrl().getUrl(), file);
    }

    @Override
    public void onDownloadRedirected(@Nonnull final Uri redirectedUri) {
        DLog.logf("ImageDownloader %s image %s redirected to %s", mImageDownloadAttribute, mImageUrl, redirectedUri);
    }
}
