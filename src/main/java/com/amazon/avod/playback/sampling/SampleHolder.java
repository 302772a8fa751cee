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
}
