/*
 * Builds a presentation around a player that the player cache kept for the same specification. It
 * pairs that player with a diagnostics controller taken from the provider on each call. When the
 * cache yields no player, the method throws instead of building one.
 */
package com.amazon.avod.media.playback.android;

import com.amazon.avod.media.ads.internal.AndroidVideoPlayerV2Cache;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPlayer;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackException;
import com.google.common.base.Preconditions;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Makes the presentations of the titles whose player the {@link AndroidVideoPlayerV2Cache} kept
 * (made ahead of their presentation), each with diagnostics of its own. Every other title is left to
 * the ad-enabled presentations, whose players' sessions carry the ad playback their workflow needs.
 */
public class AndroidVideoPresentationFactory implements VideoPresentationFactory {
    private final Provider<AndroidVideoPlayerDiagnosticsController> mDiagnosticsControllerProvider;
    private final AndroidVideoPlayerV2Cache mPlayerCache;

    @Inject
    public AndroidVideoPresentationFactory(@Nonnull final Provider<AndroidVideoPlayerDiagnosticsController> diagnosticsControllerProvider,
            @Nonnull final AndroidVideoPlayerV2Cache playerCache) {
        mDiagnosticsControllerProvider = Preconditions.checkNotNull(diagnosticsControllerProvider, "diagnosticsControllerProvider");
        mPlayerCache = Preconditions.checkNotNull(playerCache, "playerCache");
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        Preconditions.checkNotNull(specification, "specification");
        Preconditions.checkNotNull(options, "options");
        // A null result means the cache kept no player for this specification; no fallback player
        // is made here.
        final VideoPlayer cachedPlayer = mPlayerCache.take(specification);
        if (cachedPlayer == null) {
            // Locale.US keeps the message format independent of the device locale. The title id is
            // the only value reported.
            throw new PlaybackException(String.format(Locale.US, "no player kept for %s", specification.getTitleId()));
        }
        // The caller's listener, which may be null, is passed straight through. The presentation
        // registers its own bridge on the cached player.
        return new AndroidVideoPresentation(specification, cachedPlayer, mDiagnosticsControllerProvider.get(), listener);
    }
}
