package com.amazon.avod.media.playback;

import com.amazon.avod.media.framework.error.MediaException;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Asks the presentation factories in turn and returns the first presentation one of them makes. A
 * factory that can't make one for the specification throws, and the next is asked; when none can,
 * the last factory's exception is thrown.
 */
@Singleton
public class FirstMatchVideoPresentationFactory implements VideoPresentationFactory {
    private final ImmutableList<VideoPresentationFactory> mFactories;

    @Inject
    public FirstMatchVideoPresentationFactory(@Nonnull final Set<VideoPresentationFactory> factories) {
        Preconditions.checkNotNull(factories, "factories");
        Preconditions.checkArgument(!factories.isEmpty(), "no video presentation factories");
        mFactories = ImmutableList.copyOf(factories);
    }

    @Nonnull
    @Override
    public VideoPresentation newVideoPresentation(@Nonnull final VideoSpecification specification,
            @Nonnull final VideoOptions options, @Nullable final VideoPresentationEventListener listener)
            throws MediaException {
        MediaException lastException = null;
        for (final VideoPresentationFactory factory : mFactories) {
            try {
                return factory.newVideoPresentation(specification, options, listener);
            } catch (final MediaException e) {
                lastException = e;
            }
        }
        throw lastException;
    }
}
