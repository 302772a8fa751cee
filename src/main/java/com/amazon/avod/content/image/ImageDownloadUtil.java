package com.amazon.avod.content.image;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * Chooses among the quality levels of an image stream.
 */
public final class ImageDownloadUtil {
    private ImageDownloadUtil() {
    }

    /**
     * @return the level with the longest thumbnails that still has one every granularity seconds; where no level
     * is that fine, the level with the shortest thumbnails. Ties go to the level listed first.
     */
    @Nonnull
    public static ImageQualityLevelInterface selectQualityLevel(@Nonnull final ImageQualityLevelInterface[] qualityLevels,
            final int downloadGranularitySeconds) {
        Preconditions.checkArgument(qualityLevels.length > 0, "qualityLevels must not be empty");
        final long granularityNanos = TimeUnit.SECONDS.toNanos(downloadGranularitySeconds);
        ImageQualityLevelInterface bestFitting = null;
        ImageQualityLevelInterface finest = qualityLevels[0];
        for (final ImageQualityLevelInterface qualityLevel : qualityLevels) {
            final long thumbnailDurationNanos = qualityLevel.getThumbnailDurationNanos();
            if (thumbnailDurationNanos <= granularityNanos
                    && (bestFitting == null || thumbnailDurationNanos > bestFitting.getThumbnailDurationNanos())) {
                bestFitting = qualityLevel;
            }
            if (thumbnailDurationNanos < finest.getThumbnailDurationNanos()) {
                finest = qualityLevel;
            }
        }
        return bestFitting != null ? bestFitting : finest;
    }

    /**
     * @return the levels whose images are no wider than the given resolution, in their order; where none is,
     * the narrowest level alone.
     */
    @Nonnull
    public static ImageQualityLevelInterface[] filterImageQualities(@Nonnull final ImageQualityLevelInterface[] qualityLevels,
            final int horizontalResolution) {
        Preconditions.checkArgument(qualityLevels.length > 0, "qualityLevels must not be empty");
        final List<ImageQualityLevelInterface> fitting = new ArrayList<>();
        ImageQualityLevelInterface narrowest = qualityLevels[0];
        for (final ImageQualityLevelInterface qualityLevel : qualityLevels) {
            if (qualityLevel.getImageWidth() <= horizontalResolution) {
                fitting.add(qualityLevel);
            }
            if (qualityLevel.getImageWidth() < narrowest.getImageWidth()) {
                narrowest = qualityLevel;
            }
        }
        return fitting.isEmpty()
                ? new ImageQualityLevelInterface[] {narrowest}
                : fitting.toArray(new ImageQualityLevelInterface[0]);
    }
}
