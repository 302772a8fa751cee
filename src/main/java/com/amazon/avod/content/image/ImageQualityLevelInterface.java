package com.amazon.avod.content.image;

import javax.annotation.Nullable;

/**
 * One quality level of an image stream: each chunk is one image holding a number of thumbnails, each of which
 * stands for a stretch of the stream.
 */
public interface ImageQualityLevelInterface {
    boolean isInitialized();

    /**
     * @return the url of the chunk's image, relative to the content's base url.
     */
    @Nullable
    String getImageMediaUrl(int chunkIndex);

    /**
     * @return the width of the images, in pixels.
     */
    int getImageWidth();

    /**
     * @return the stretch of the stream that one chunk's image covers.
     */
    long getImageDurationNanos();

    /**
     * @return the stretch of the stream that one thumbnail stands for.
     */
    long getThumbnailDurationNanos();

    int getTotalThumbnailPerChunk();

    /**
     * @return the time of the thumbnail in the stream, from the manifest's start.
     */
    long getThumbnailTimeInNanos(long chunkIndex, int thumbnailIndex);

    long getChunkIndexFromNanos(long timeInNanos);

    int getThumbnailIndexFromNanos(long timeInNanos);

    /**
     * @return how long after the live edge a chunk's image becomes available.
     */
    long getAvailabilityTimeOffsetSeconds();
}
