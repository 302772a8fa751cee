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
 * Makes the presentations of streamed titles without ads: each over a player that the
 * {@link AndroidVideoPlayerV2Cache} kept for the title, or else a new {@link AndroidVideoPlayer}, with
 * diagnostics of its own. A title that shows ads is left to the ad-enabled presentations.
 */
public class AndroidVideoPresentationFactory implements VideoPresentationFactory {
    private final Provider<AndroidVideoPlayer> mPlayerProvider;
    private final Provider<AndroidVideoPlayerDiagnosticsController> mDiagnosticsControllerProvider;
    private final AndroidVideoPlayerV2Cache mPlayerCache;

    @Inject
    public AndroidVideoPresentationFactory(@Nonnull final Provider<AndroidVideoPlayer> playerProvider,
            @Nonnull final Provider<AndroidVideoPlayerDiagnosticsController> diagnosticsControllerProvider,
            @Nonnull final AndroidVideoPlayerV2Cache playerCache) {
        mPlayerProvider = Preconditions.checkNotNull(playerProvider, "playerProvider");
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
        if (specification.shouldShowAds()) {
            throw new PlaybackException(String.format(Locale.US, "%s shows ads", specification.getTitleId()));
        }
        final VideoPlayer cachedPlayer = mPlayerCache.take(specification);
        if (cachedPlayer != null) {
            return new AndroidVideoPresentation(specification, cachedPlayer, mDiagnosticsControllerProvider.get(), listener);
        }
        final AndroidVideoPlayer player = mPlayerProvider.get();
        final AndroidVideoPresentation presentation =
                new AndroidVideoPresentation(specification, player, mDiagnosticsControllerProvider.get(), listener);
        player.setPresentationParameters(options, presentation, null);
        return presentation;
    }
}
