package com.amazon.avod.event;

import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * Carries the ad events of one playback session (ad clips and breaks starting, ending and
 * failing) to the handlers registered for them.
 */
public class AdEventTransport {
    private final EventBus mEventBus;

    public AdEventTransport(@Nonnull final EventBus eventBus) {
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
