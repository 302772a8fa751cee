package com.amazon.avod.events.perf;

import com.amazon.avod.events.Event;
import com.amazon.avod.util.DLog;

import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

/**
 * Counts the events the event manager queued, and how many of them it failed to store; each
 * submit reports the counts since the last one and starts them again.
 */
public class EventManagerProfiler {
    private final AtomicInteger mQueued = new AtomicInteger();
    private final AtomicInteger mFailed = new AtomicInteger();

    EventManagerProfiler() {
    }

    @Nonnull
    public static EventManagerProfiler getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void onEventQueued(@Nonnull final Event event, final boolean success) {
        mQueued.incrementAndGet();
        if (!success) {
            mFailed.incrementAndGet();
            DLog.warnf("EventManager: could not queue %s event %s", event.getType(), event.getName());
        }
    }

    public void submit() {
        DLog.logf("EventManager: %d events queued, %d of them not stored", mQueued.getAndSet(0), mFailed.getAndSet(0));
    }

    private static final class SingletonHolder {
        private static final EventManagerProfiler INSTANCE = new EventManagerProfiler();
    }
}
