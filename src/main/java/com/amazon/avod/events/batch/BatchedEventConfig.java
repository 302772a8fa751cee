package com.amazon.avod.events.batch;

import com.amazon.avod.events.EventType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * The batching of one event type: its events wait to be sent together, unless processing is
 * forced (while the event manager flushes them).
 */
public class BatchedEventConfig {
    private final EventType mEventType;
    private volatile boolean mForceProcess;

    public BatchedEventConfig(@Nonnull final EventType eventType) {
        mEventType = Preconditions.checkNotNull(eventType, "eventType");
    }

    @Nonnull
    public EventType getEventType() {
        return mEventType;
    }

    public void setForceProcess(final boolean forceProcess) {
        mForceProcess = forceProcess;
    }
}
