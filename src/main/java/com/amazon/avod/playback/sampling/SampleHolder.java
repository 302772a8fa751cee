package com.amazon.avod.playback.sampling;

import javax.annotation.Nonnull;

/**
 * One audio or video sample on its way from the content session to the renderer.
 */
public interface SampleHolder {
    @Nonnull
    SampleType getType();

    /**
     * @return how long the sample plays, in nanoseconds.
     */
    long getDuration();

    /**
     * @return when the sample plays on the media timeline, in nanoseconds.
     */
    long getTimestamp();

    /**
     * @return the sample's bytes as the content holds them.
     */
    @Nonnull
    byte[] getData();

    /**
     * @return whether this is the marker after the track's last sample, which carries no data.
     */
    boolean isEndOfStream();
}
