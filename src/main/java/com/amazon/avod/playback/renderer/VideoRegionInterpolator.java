package com.amazon.avod.playback.renderer;

import com.amazon.avod.media.playback.util.VideoRegion;

import javax.annotation.Nonnull;

/**
 * Moves the video from one region of the screen to another.
 */
public interface VideoRegionInterpolator {
    /**
     * Told each region the video takes on its way.
     */
    interface VideoRegionChangeListener {
        void onVideoRegionChanged(@Nonnull VideoRegion videoRegion);
    }
}
