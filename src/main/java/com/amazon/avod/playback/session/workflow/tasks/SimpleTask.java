package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.workflow.scheduler.BaseTask;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * A task whose work is done when {@link #execute()} returns: it reports success then, or the
 * failure execute threw.
 */
public abstract class SimpleTask extends BaseTask {
    private final ExceptionCallback mExceptionCallback;

    protected SimpleTask(@Nonnull final EventBus eventBus, @Nonnull final ExceptionCallback exceptionCallback) {
        super(eventBus);
        mExceptionCallback = Preconditions.checkNotNull(exceptionCallback, "exceptionCallback");
    }

    @Override
    public void run() {
        notifyTaskStarted();
        try {
            execute();
        } catch (final MediaException e) {
            // Reported on the bus before the callback, as in AsyncResponseBasedTask.
            notifyTaskFailure(e);
            mExceptionCallback.onException(e);
            return;
        }
        notifyTaskSuccess();
    }

    @Override
    public void abort() {
        // The work runs to its end within execute; there is nothing to stop.
    }
}
