package com.amazon.avod.content.image;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A stream of trickplay images, over one or more periods.
 */
public interface ImageStreamIndexInterface {
    int getNumPeriods();

    @Nonnull
    List<String> getAllPeriodIds();

    /**
     * @return the period's image quality levels, from the widest images to the narrowest.
     */
    @Nonnull
    ImageQualityLevelInterface[] getSortedImageQualityLevels(@Nonnull String periodId);

    /**
     * @return the full url of the chunk's image under the given content base url.
     */
    @Nonnull
    String getImageUrl(@Nonnull String baseUrl, @Nonnull ImageQualityLevelInterface qualityLevel, int chunkIndex,
            @Nonnull String periodId);

    /**
     * @return the period that holds the given time, or null where no period does.
     */
    @Nullable
    String getPeriodIdWithTimestampNanos(long timestampNanos);
}
