package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.media.playback.VideoPresentation;

import javax.annotation.Nonnull;

/**
 * A presentation the cache prepared ahead of playback.
 */
public interface CachedVideoPresentation {
    @Nonnull
    VideoPresentation getPresentation();
}
