package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Takes a playback session's player down in three steps: the subclass's work before the content
 * session goes, the release of the content session and engine, and the subclass's work after.
 */
public abstract class BasicTeardownTask extends SimpleTask {
    protected final PlaybackSessionResources mPlaybackSessionResources;
    protected final PlaybackSessionContext mPlaybackSessionContext;
    /** True where the session is taken down before its playback has ended by itself. */
    protected final boolean mDoPreemptiveShutdown;
    @Nullable protected final MediaException mTerminationCause;

    protected BasicTeardownTask(@Nonnull final EventBus eventBus,
                                @Nonnull final ExceptionCallback exceptionCallback,
                                @Nonnull final PlaybackSessionResources playbackSessionResources,
                                @Nonnull final PlaybackSessionContext playbackSessionContext,
                                final boolean doPreemptiveShutdown,
                                @Nullable final MediaException terminationCause) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
        mDoPreemptiveShutdown = doPreemptiveShutdown;
        mTerminationCause = terminationCause;
    }

    @Override
    protected void execute() throws MediaException {
        executePreContentSessionTerminationTasks();
        terminateContentSession();
        executePostContentSessionTerminationTasks();
    }

    /** Runs while the content session and engine are still on the context. */
    protected abstract void executePreContentSessionTerminationTasks() throws MediaException;

    /** Runs once the content session and engine are off the context. */
    protected abstract void executePostContentSessionTerminationTasks() throws MediaException;

    /**
     * Shuts the session's engine down and drops it and the content session from the context, so a
     * later plan makes new ones, and lifts the restriction StartPlayback put on background downloads.
     */
    private void terminateContentSession() {
        if (mPlaybackSessionContext.getPlaybackEngine() != null) {
            mPlaybackSessionContext.getPlaybackEngine().shutdown();
        }
        mPlaybackSessionContext.setPlaybackEngine(null);
        mPlaybackSessionContext.setContentSession(null);
        mPlaybackSessionResources.getDownloadService().restrictBackgroundDownloads(false);
    }
}
