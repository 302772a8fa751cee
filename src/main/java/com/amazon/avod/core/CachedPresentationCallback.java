package com.amazon.avod.core;

import com.amazon.avod.playbackclient.presentation.CachedVideoPresentation;
import com.amazon.avod.playbackclient.presentation.PrepareFailedException;

import javax.annotation.Nonnull;

/**
 * Told when a presentation asked for at load time is ready, or could not be prepared.
 */
public interface CachedPresentationCallback {
    void onCachedPresentationCreated(@Nonnull CachedVideoPresentation presentation);

    void onPresentationError(@Nonnull PrepareFailedException exception);
}
