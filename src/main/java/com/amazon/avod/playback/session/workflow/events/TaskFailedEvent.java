/*
 * Carries a failed task together with the exception that ended it, so a bus subscriber learns both
 * which task failed and why; both values are set once at construction.
 */
package com.amazon.avod.playback.session.workflow.events;

import com.amazon.avod.playback.session.workflow.scheduler.Task;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted on the workflow's event bus when a task has failed.
 */
public class TaskFailedEvent {
    private final Task mTask;
    private final Exception mException;

    /**
     * A null task or exception throws a NullPointerException naming the argument, so neither
     * getter returns null.
     */
    public TaskFailedEvent(@Nonnull final Task task, @Nonnull final Exception exception) {
        mTask = Preconditions.checkNotNull(task, "task");
        mException = Preconditions.checkNotNull(exception, "exception");
    }

    @Nonnull
    public Task getTask() {
        return mTask;
    }

    @Nonnull
    public Exception getException() {
        return mException;
    }
}
