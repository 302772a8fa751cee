package com.amazon.avod.playback.session.workflow.events;

import com.amazon.avod.playback.session.workflow.scheduler.Task;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Posted on the workflow's event bus when a task has started.
 */
public class TaskStartedEvent {
    private final Task mTask;

    public TaskStartedEvent(@Nonnull final Task task) {
        mTask = Preconditions.checkNotNull(task, "task");
    }

    @Nonnull
    public Task getTask() {
        return mTask;
    }
}
