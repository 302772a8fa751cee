package com.amazon.avod.playbackclient.presentation;

import com.amazon.avod.media.playback.VideoOptions;
import com.amazon.avod.media.playback.VideoPresentationEventListener;
import com.amazon.avod.media.playback.VideoSpecification;

import java.io.File;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Prepares presentations ahead of playback and keeps them, one per specification.
 */
public interface PresentationCache {
    /**
     * @return the presentation of {@code specification}, prepared now unless the cache holds it.
     * @param storagePath where a downloaded title is stored, or null to stream it.
     */
    @Nonnull
    CachedVideoPresentation getPresentation(@Nonnull VideoSpecification specification, @Nonnull VideoOptions options,
            @Nullable File storagePath, @Nullable VideoPresentationEventListener listener) throws PrepareFailedException;

    void preparePresentationAsync(@Nonnull VideoSpecification specification, @Nonnull VideoOptions options,
            @Nullable File storagePath, @Nullable VideoPresentationEventListener listener);

    /**
     * @param shouldKeepRendererWarm whether the renderer may be kept for the next presentation.
     */
    void destroyPresentationAsync(@Nonnull VideoSpecification specification, boolean shouldKeepRendererWarm);
}
