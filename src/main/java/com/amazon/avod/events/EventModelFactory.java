package com.amazon.avod.events;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the events of one event type from their stored data.
 */
public interface EventModelFactory {
    @Nullable
    Event createEvent(@Nonnull EventData eventData);
}
