package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.playback.PlaybackPerformanceEvent;
import com.amazon.avod.playback.session.PlaybackSession;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;

/**
 * Once playback has started, hands each low performance report posted on the session's playback
 * events to the session's performance listener, until the session's transport shuts down or the
 * plan is stopped. The task itself completes as soon as it listens.
 */
public class MonitorPerformanceEvents extends AsyncResponseBasedTask {
    private final PlaybackSession mPlaybackSession;

    public MonitorPerformanceEvents(@Nonnull final PlaybackSession playbackSession,
                                    @Nonnull final EventBus eventBus,
                                    @Nonnull final ExceptionCallback exceptionCallback) {
        super(eventBus, exceptionCallback);
        mPlaybackSession = Preconditions.checkNotNull(playbackSession, "playbackSession");
    }

    @Override
    protected void execute() throws MediaException {
        mPlaybackSession.getResources().getPlaybackEventTransport().registerEventBusHandler(this);
        notifyTaskSuccess();
    }

    @Subscribe
    public void onPlaybackPerformanceEvent(final PlaybackPerformanceEvent event) {
        mPlaybackSession.getPerformanceEventListener().onLowPerformance(event.getReport());
    }

    @Override
    public void executeAbort() {
        mPlaybackSession.getResources().getPlaybackEventTransport().unregisterEventBusHandler(this);
    }
}
