package com.amazon.avod.content.event;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * Carries the events of a content session (fragments, failover, errors) to the handlers registered
 * for them.
 */
public class ContentManagementEventBus {
    private final EventBus mEventBus;

    public ContentManagementEventBus(@Nonnull final EventBus eventBus) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    public void postEvent(@Nonnull final Object event) {
        mEventBus.post(Preconditions.checkNotNull(event, "event"));
    }

    /**
     * Registers an object whose {@code @Subscribe} methods receive the posted events.
     */
    public void registerEventBusHandler(@Nonnull final Object handler) {
        mEventBus.register(Preconditions.checkNotNull(handler, "handler"));
    }

    public void unregisterEventBusHandler(@Nonnull final Object handler) {
        mEventBus.unregister(Preconditions.checkNotNull(handler, "handler"));
    }
}
