package com.amazon.avod.event;

import com.google.common.base.Preconditions;
import com.google.common.collect.Sets;
import com.google.common.eventbus.EventBus;

import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * Carries the events of one playback session to the handlers registered for them.
 */
public class PlaybackEventTransport {
    private final EventBus mEventBus;
    @GuardedBy("mHandlers") private final Set<Object> mHandlers = Sets.newIdentityHashSet();
    @GuardedBy("mHandlers") private boolean mIsShutdown = false;

    public PlaybackEventTransport(@Nonnull final EventBus eventBus) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    /**
     * Events posted after {@link #shutdown()} are dropped.
     */
    public void postEvent(@Nonnull final Object event) {
        Preconditions.checkNotNull(event, "event");
        synchronized (mHandlers) {
            if (mIsShutdown) {
                return;
            }
        }
        mEventBus.post(event);
    }

    /**
     * Registers an object whose {@code @Subscribe} methods receive the posted events.
     */
    public void registerEventBusHandler(@Nonnull final Object handler) {
        mEventBus.register(Preconditions.checkNotNull(handler, "handler"));
        synchronized (mHandlers) {
            mHandlers.add(handler);
        }
    }

    /**
     * Unregisters a handler; one that is no longer registered (the transport's shutdown unregisters
     * them all) is left alone.
     */
    public void unregisterEventBusHandler(@Nonnull final Object handler) {
        Preconditions.checkNotNull(handler, "handler");
        synchronized (mHandlers) {
            if (!mHandlers.remove(handler)) {
                return;
            }
        }
        mEventBus.unregister(handler);
    }

    /**
     * Ends the session's transport: every handler still registered is unregistered, and later
     * events are dropped.
     */
    public void shutdown() {
        synchronized (mHandlers) {
            mIsShutdown = true;
            for (final Object handler : mHandlers) {
                mEventBus.unregister(handler);
            }
            mHandlers.clear();
        }
    }
}
