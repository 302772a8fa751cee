package com.amazon.avod.media.events;

import com.amazon.avod.media.events.model.MediaEvent;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The queue media events wait in until they are sent.
 */
public interface MediaEventQueue {
    void add(@Nonnull MediaEvent mediaEvent);

    /**
     * Takes the oldest events out of the queue. A queue that keeps no events (one that hands each
     * event on as it comes) has none to give.
     *
     * @return the serialized events, oldest first, at most maxCount of them.
     */
    @Nonnull
    default ImmutableList<String> removeBatch(final int maxCount) {
        return ImmutableList.of();
    }
}
