package com.amazon.avod.events;

import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The model factories of every registered event type: an event's data is made into an event by
 * the factory of its type. A later registration of a type replaces the earlier one.
 */
class CompositeEventModelFactory implements EventModelFactory {
    private final Map<EventType, EventModelFactory> mFactories = new ConcurrentHashMap<>();

    void registerEventType(@Nonnull final EventType eventType, @Nonnull final EventModelFactory factory) {
        mFactories.put(Preconditions.checkNotNull(eventType, "eventType"),
                Preconditions.checkNotNull(factory, "factory"));
    }

    /**
     * @return the event, or null if the data's type is not registered.
     */
    @Override
    @Nullable
    public Event createEvent(@Nonnull final EventData eventData) {
        final EventModelFactory factory = mFactories.get(eventData.getType());
        return factory == null ? null : factory.createEvent(eventData);
    }
}
