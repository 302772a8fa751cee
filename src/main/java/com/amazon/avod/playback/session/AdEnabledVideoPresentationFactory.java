package com.amazon.avod.playback.session;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentation;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoPresentationFactory;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * The media system's factory of ad-enabled presentations. Their main content player has to open its
 * playback session with the session's AdEnabledPlaybackManager, which no player here does yet, so
 * this factory makes none: it declines every specification, and the first-match factory asks the
 * next one.
 */
public class AdEnabledVideoPresentationFactory implements VideoPresentationFactory {
    @Inject
    public AdEnabledVideoPresentationFactory() {
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        throw new PlaybackException("No ad-enabled presentation for " + specification.getTitleId());
    }
}
