/*
 * Runs as a simple workflow task. When executed, it logs the title of the session's video spec and
 * starts the lifecycle profiler's DAG_PREPARE measurement on the session's resources. SimpleTask
 * reports success once execute returns, or hands a thrown MediaException to the exception
 * callback.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * The first task of a plan, which every other task follows: starts timing the preparation, which
 * PreparePlayerEngine ends once the engine is preparing the content.
 */
public class PreparePlaybackSession extends SimpleTask {
    private final PlaybackSession mPlaybackSession;

    public PreparePlaybackSession(@Nonnull final PlaybackSession playbackSession,
                                  @Nonnull final EventBus eventBus,
                                  @Nonnull final ExceptionCallback exceptionCallback) {
        super(eventBus, exceptionCallback);
        // The session is checked here, so a missing session fails at construction rather than when
        // the task runs.
        mPlaybackSession = Preconditions.checkNotNull(playbackSession, "playbackSession");
    }

    @Override
    protected void execute() throws MediaException {
        // The resources are read when the task runs, not when it is built, so they come from the
        // session as it stands at that moment.
        final PlaybackSessionResources resources = mPlaybackSession.getResources();
        DLog.logf("PlayerLifecycleWorkflow - preparing playback session for %s", mPlaybackSession.getContext().getVideoSpec().getTitleId());
        resources.getLifecycleProfiler().start(LifecycleProfilerMetrics.DAG_PREPARE);
    }
}
