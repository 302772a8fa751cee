/*
 * Holds the event bus a task reports on and gives subclasses three helpers that post a started,
 * completed or failed event naming the task itself. Subclasses choose when to call them around
 * their own execute work. The bus is fixed at construction and must not be null.
 */
package com.amazon.avod.playback.session.workflow.scheduler;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.workflow.events.TaskCompletedEvent;
import com.amazon.avod.playback.session.workflow.events.TaskFailedEvent;
import com.amazon.avod.playback.session.workflow.events.TaskStartedEvent;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * A task that posts its start, success or failure on the event bus.
 */
public abstract class BaseTask implements Task {
    protected final EventBus mEventBus;

    protected BaseTask(@Nonnull final EventBus eventBus) {
        mEventBus = Preconditions.checkNotNull(eventBus, "eventBus");
    }

    protected abstract void execute() throws MediaException;

    protected void notifyTaskStarted() {
        mEventBus.post(new TaskStartedEvent(this));
    }

    protected void notifyTaskSuccess() {
        mEventBus.post(new TaskCompletedEvent(this));
    }

    protected void notifyTaskFailure(@Nonnull final Exception exception) {
        mEventBus.post(new TaskFailedEvent(this, exception));
    }

    /**
     * Returns only the concrete subclass's simple name, so a MonitorPerformanceEvents task prints
     * as MonitorPerformanceEvents, without its package or hash code.
     */
    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}
