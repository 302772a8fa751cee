/*
 * Receives the bootstrap loader together with the event dispatcher and queue through injection,
 * and starts media event reporting only when initialize calls the loader's load; nothing is
 * started at construction.
 */
package com.amazon.avod.media.aloysius;

import com.amazon.avod.media.events.AloysiusBootstrapLoader;
import com.amazon.avod.media.events.MediaEventDispatcher;
import com.amazon.avod.media.events.MediaEventQueue;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.inject.Inject;

/**
 * Starts the media event reporting of the media system, through its bootstrap loader.
 */
public class AloysiusInitializer {
    private final AloysiusBootstrapLoader mBootstrapLoader;

    /**
     * Built through javax.inject; a null dependency fails at once with a NullPointerException
     * naming the parameter.
     */
    @Inject
    public AloysiusInitializer(@Nonnull final AloysiusBootstrapLoader bootstrapLoader,
            @Nonnull final MediaEventDispatcher mediaEventDispatcher, @Nonnull final MediaEventQueue mediaEventQueue) {
        mBootstrapLoader = Preconditions.checkNotNull(bootstrapLoader, "bootstrapLoader");
        Preconditions.checkNotNull(mediaEventDispatcher, "mediaEventDispatcher");
        Preconditions.checkNotNull(mediaEventQueue, "mediaEventQueue");
    }

    /**
     * Each call runs load again; callers decide how often this happens.
     */
    public void initialize() {
        mBootstrapLoader.load();
    }
}
