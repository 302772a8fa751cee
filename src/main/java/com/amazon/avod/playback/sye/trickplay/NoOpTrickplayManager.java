/*
 * Meets the trickplay manager contract without caching anything: starting the cache does nothing
 * and every thumbnail lookup returns null.
 */
package com.amazon.avod.playback.sye.trickplay;

import com.amazon.avod.content.image.DrawableTrickplayImage;

import javax.annotation.Nullable;

/**
 * The trickplay manager of a player without thumbnails.
 */
public class NoOpTrickplayManager implements TrickplayManager {
    @Override
    public void startCaching() {
    }

    @Nullable
    @Override
    public DrawableTrickplayImage getImageAtTimeCode(long timeCodeMillis) {
        return null;
    }
}
