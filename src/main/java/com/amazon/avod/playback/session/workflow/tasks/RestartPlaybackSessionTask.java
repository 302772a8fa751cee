package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;

import javax.annotation.Nonnull;

/**
 * Takes down the player of a session that is to restart, before the restart plan builds it again:
 * the session's title is then asked for from the position the restart names.
 */
public class RestartPlaybackSessionTask extends BasicTeardownTask {
    private final VideoSpecification mVideoSpecification;
    private final PlaybackRestartEvent mRestartEvent;

    public RestartPlaybackSessionTask(@Nonnull final EventBus eventBus,
                                      @Nonnull final ExceptionCallback exceptionCallback,
                                      @Nonnull final PlaybackSessionResources playbackSessionResources,
                                      @Nonnull final PlaybackSessionContext playbackSessionContext,
                                      @Nonnull final VideoSpecification videoSpecification,
                                      @Nonnull final PlaybackRestartEvent restartEvent) {
        // A restart interrupts a playback that has not ended, and no error ends the session.
        super(eventBus, exceptionCallback, playbackSessionResources, playbackSessionContext, true, null);
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mRestartEvent = Preconditions.checkNotNull(restartEvent, "restartEvent");
    }

    @Override
    protected void executePreContentSessionTerminationTasks() throws MediaException {
        DLog.logf("PlayerLifecycleWorkflow - restarting %s at %s ms", mVideoSpecification.getTitleId(),
                mRestartEvent.getRestartPositionMillis());
    }

    @Override
    protected void executePostContentSessionTerminationTasks() throws MediaException {
        mPlaybackSessionContext.setVideoSpec(VideoSpecification.newBuilder(mVideoSpecification)
                .setStartTime(TimeSpan.fromMilliseconds(mRestartEvent.getRestartPositionMillis()))
                .build());
    }
}
