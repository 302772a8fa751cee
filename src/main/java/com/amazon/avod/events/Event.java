package com.amazon.avod.events;

import com.amazon.avod.http.internal.TokenKey;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An event the event manager queues and processes: its model factory makes it from its stored
 * data.
 */
public interface Event {
    long getId();

    @Nonnull
    EventType getType();

    @Nonnull
    String getName();

    /**
     * @return the account and profile the event belongs to, or null where it belongs to none.
     */
    @Nullable
    TokenKey getTokenKey();

    /**
     * Stores the event.
     *
     * @return true if it was stored.
     */
    boolean queue(@Nonnull EventPersistance persistence);

    /**
     * Does the event's work.
     */
    @Nonnull
    EventResponse process(@Nonnull EventPersistance persistence);

    /**
     * @return what is done with the stored event after it is processed.
     */
    @Nonnull
    EventPolicy getPolicy();
}
