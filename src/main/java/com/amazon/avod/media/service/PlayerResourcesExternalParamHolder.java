/*
 * Keeps three media-system collaborators in static fields for the player resources requests to
 * read. initialize must run before any getter; a getter called earlier throws NullPointerException
 * with the message "not initialized". Another initialize call replaces all three.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Holds what the player resources requests take from the media system, set once it is initialized.
 */
public final class PlayerResourcesExternalParamHolder {
    /**
     * Volatile so that values written by initialize on one thread are seen by getters on other
     * threads without locking.
     */
    private static volatile RendererSchemeController sRendererSchemeController;
    private static volatile PlaybackSupportEvaluator sPlaybackSupportEvaluator;
    private static volatile AdvertisingIdCollector sAdvertisingIdCollector;

    private PlayerResourcesExternalParamHolder() {
    }

    public static void initialize(@Nonnull final RendererSchemeController rendererSchemeController,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final AdvertisingIdCollector advertisingIdCollector) {
        // Each argument is checked as it is stored, so a null later in the list throws after the
        // earlier fields have already taken their new values.
        sRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController, "rendererSchemeController");
        sPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        sAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
    }

    @Nonnull
    public static RendererSchemeController getRendererSchemeController() {
        return Preconditions.checkNotNull(sRendererSchemeController, "not initialized");
    }

    @Nonnull
    public static PlaybackSupportEvaluator getPlaybackSupportEvaluator() {
        return Preconditions.checkNotNull(sPlaybackSupportEvaluator, "not initialized");
    }

    @Nonnull
    public static AdvertisingIdCollector getAdvertisingIdCollector() {
        return Preconditions.checkNotNull(sAdvertisingIdCollector, "not initialized");
    }
}
