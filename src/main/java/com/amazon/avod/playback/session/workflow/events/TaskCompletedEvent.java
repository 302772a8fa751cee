package com.amazon.avod.playback.session.workflow.events;

import com.amazon.avod.playback.session.workflow.scheduler.Task;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted on the workflow's event bus when a task has completed.
 */
public class TaskCompletedEvent {
    private final Task mTask;

    public TaskCompletedEvent(@Nonnull final Task task) {
        mTask = Preconditions.checkNotNull(task, "task");
    }

    @Nonnull
    public Task getTask() {
        return mTask;
    }
}
