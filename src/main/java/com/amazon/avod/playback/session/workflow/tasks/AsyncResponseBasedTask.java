package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.workflow.scheduler.BaseTask;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * A task whose work ends after {@link #execute()} returns, on an event or a callback: the task
 * itself reports its success once that response arrives. A failure thrown by execute is reported
 * here.
 */
public abstract class AsyncResponseBasedTask extends BaseTask {
    private final ExceptionCallback mExceptionCallback;

    protected AsyncResponseBasedTask(@Nonnull final EventBus eventBus, @Nonnull final ExceptionCallback exceptionCallback) {
        super(eventBus);
        mExceptionCallback = Preconditions.checkNotNull(exceptionCallback, "exceptionCallback");
    }

    @Override
    public void run() {
        notifyTaskStarted();
        try {
            execute();
        } catch (final MediaException e) {
            notifyFailure(e);
        }
    }

    @Override
    public void abort() {
        executeAbort();
    }

    /**
     * Stops waiting for the response; the task reports nothing after it.
     */
    protected abstract void executeAbort();

    /**
     * Reports the failure on the bus first, so the scheduler no longer counts the task as running
     * when the callback acts on it (for example by terminating the session).
     */
    protected void notifyFailure(@Nonnull final MediaException exception) {
        notifyTaskFailure(exception);
        mExceptionCallback.onException(exception);
    }
}
