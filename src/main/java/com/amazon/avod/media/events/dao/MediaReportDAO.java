package com.amazon.avod.media.events.dao;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;

/**
 * The stored media reports (batches of media events) that wait to be sent, in the order they
 * were added.
 */
public interface MediaReportDAO {
    /**
     * Stores one report.
     *
     * @return true if it was stored.
     */
    boolean insert(@Nonnull String payload);

    /**
     * @return the oldest reports by their id, oldest first, at most maxCount of them.
     */
    @Nonnull
    ImmutableMap<Long, String> getOldest(int maxCount);

    /**
     * Deletes the report of this id (once it was sent).
     */
    boolean delete(long id);
}
