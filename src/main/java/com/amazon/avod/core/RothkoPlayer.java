package com.amazon.avod.core;

import com.amazon.video.sdk.player.ContentConfig;

import javax.annotation.Nonnull;

/**
 * A player that can load a title without playing it, handing its prepared presentation to the
 * caller instead.
 */
public interface RothkoPlayer {
    /**
     * Loads the content; {@code callback} is told when its presentation is ready, or could not be prepared.
     */
    void start(@Nonnull ContentConfig content, @Nonnull CachedPresentationCallback callback);
}
