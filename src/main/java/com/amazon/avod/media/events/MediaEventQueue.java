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
     * Takes the oldest events out of the queue.
     *
     * @return the serialized events, oldest first, at most maxCount of them.
     */
    @Nonnull
    ImmutableList<String> removeBatch(int maxCount);
}
