package com.amazon.avod.media.playback.util;

import javax.annotation.Nonnull;

/**
 * Rewrites a track's samples from the form the content holds them in to the form its decoder
 * takes.
 */
public interface TrackAdapter {
    @Nonnull
    byte[] adaptSample(@Nonnull byte[] sampleData);
}
