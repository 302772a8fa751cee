package com.amazon.avod.content.smoothstream.manifest;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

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
     * @return the index of the chunk that plays at the given presentation time, in nanoseconds.
     */
    int getChunkIndexFromNanos(long timeInNanos);

    /**
     * @return the encoder's wall-clock time, in milliseconds, of the given media time, or
     * {@link Manifest#UNAVAILABLE_PERIOD_ENCODE_TIME} when the stream carries no encode time.
     */
    long getEncodeTimeMillis(long mediaTimeMillis);

    /**
     * @return the media time, in milliseconds, that the encoder produced at the given encode time.
     */
    long getMediaTimeFromEncodeTimeMillis(long encodeTimeMillis);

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

    /**
     * @return whether the stream's video is high dynamic range.
     */
    boolean isHdr();

    /**
     * @return how many chunks the stream has.
     */
    int getNumChunks();

    /**
     * @return whether each fragment's data needs the stream's init fragment (fragmented MP4) to be read.
     */
    boolean requiresInitFragments();

    /**
     * @return the codec (fourCC) of the stream's encodings.
     */
    @Nonnull
    String getFourCC();

    /**
     * @return the stream's language, or null where the manifest names none.
     */
    @Nullable
    String getLanguage();

    /**
     * @return the id of the audio track the stream carries, or null where the manifest names none.
     */
    @Nullable
    String getAudioTrackId();

    /**
     * @return the id of the manifest period that plays at the given time, or null where the
     *         manifest has no periods.
     */
    @Nullable
    String getPeriodIdWithTimestampNanos(long timeInNanos);

    /**
     * @return whether no chunk after this one can be played.
     */
    default boolean isLastPlayableChunk(final int chunkIndex) {
        return chunkIndex >= getNumChunks() - 1;
    }

    /**
     * @return the lowest of the chunk's quality levels whose bitrate is at least {@code bitrate},
     * or null when every level is lower.
     */
    @Nullable
    default QualityLevel getQualityLevelGreaterThanEqual(final int chunkIndex, final int bitrate) {
        for (final QualityLevel qualityLevel : getSortedQualityLevels(chunkIndex)) {
            if (qualityLevel.getBitrate() >= bitrate) {
                return qualityLevel;
            }
        }
        return null;
    }
}
