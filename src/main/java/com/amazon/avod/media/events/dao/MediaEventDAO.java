package com.amazon.avod.media.events.dao;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The stored media events, in the order they were added.
 */
public interface MediaEventDAO {
    /**
     * Stores one serialized event.
     *
     * @return true if it was stored.
     */
    boolean insert(@Nonnull String type, long timestampMillis, @Nonnull String payload);

    /**
     * Takes out the oldest events.
     *
     * @return the serialized events, oldest first, at most maxCount of them; they are no longer stored.
     */
    @Nonnull
    ImmutableList<String> removeOldest(int maxCount);
}
