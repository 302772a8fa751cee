package com.amazon.avod.playback.sye.trickplay;

import com.amazon.avod.content.image.DrawableTrickplayImage;

import javax.annotation.Nullable;

/**
 * Fetches and keeps the thumbnails shown while the viewer scrubs.
 */
public interface TrickplayManager {
    void startCaching();

    /**
     * @return the thumbnail at {@code timeCodeMillis}, or null when there is none.
     */
    @Nullable
    DrawableTrickplayImage getImageAtTimeCode(long timeCodeMillis);
}
