package com.amazon.avod.media.playback;

import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the presentation of a title: the player that will play it, not yet prepared.
 */
public interface VideoPresentationFactory {
    /**
     * @param listener told of the presentation's events, or null.
     * @throws MediaException when no presentation can be made for the specification.
     */
    @Nonnull
    VideoPresentation newVideoPresentation(@Nonnull VideoSpecification specification, @Nonnull VideoOptions options,
            @Nullable VideoPresentationEventListener listener) throws MediaException;
}
