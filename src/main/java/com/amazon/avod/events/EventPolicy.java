package com.amazon.avod.events;

import javax.annotation.Nonnull;

/**
 * Decides what becomes of a stored event once it was processed (kept for a retry, deleted).
 */
public interface EventPolicy {
    void onResponse(@Nonnull EventResponse response, @Nonnull Event event, @Nonnull EventPersistance persistence);
}
