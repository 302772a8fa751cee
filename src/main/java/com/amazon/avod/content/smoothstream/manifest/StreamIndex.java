package com.amazon.avod.content.smoothstream.manifest;

import javax.annotation.Nonnull;

/**
 * One stream of a manifest (video, an audio language, images, subtitles) and its encodings.
 */
public interface StreamIndex {
    /**
     * @return the stream's position among the manifest's streams.
     */
    int getIndex();

    @Nonnull
    StreamType getType();

    default boolean isAudio() {
        return getType() == StreamType.AUDIO;
    }

    default boolean isVideo() {
        return getType() == StreamType.VIDEO;
    }

    /**
     * @return when the chunk starts on the presentation timeline, in nanoseconds.
     */
    long getChunkTimeInNanos(int chunkIndex);

    /**
     * @return how long the chunk plays, in nanoseconds.
     */
    long getChunkDurationInNanos(int chunkIndex);

    /**
     * @return the stream's quality levels that cover the given chunk, from the lowest bitrate to the highest.
     */
    @Nonnull
    QualityLevel[] getSortedQualityLevels(int chunkIndex);

    /**
     * @return the highest frame rate among the stream's quality levels.
     */
    float getMaxFrameRate();

    /**
     * @return how good the chunk looks at the quality level, as its perceptual quality score.
     */
    double getChunkQualityScore(@Nonnull QualityLevel qualityLevel, int chunkIndex);
}
