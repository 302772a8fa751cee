package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;

import javax.annotation.Nonnull;

/**
 * Told of the failure of a workflow task, after the task has reported it on the workflow's bus.
 */
public interface ExceptionCallback {
    void onException(@Nonnull MediaException exception);
}
