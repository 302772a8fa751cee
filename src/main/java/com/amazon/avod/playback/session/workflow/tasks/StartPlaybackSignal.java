/*
 * Completes once playback has launched: at once if the context already reports playback started or
 * the signal flag is set, otherwise on the first PlaybackLaunchedEvent from the playback event
 * transport. A flag guarded by one mutex is shared by execute, the event handler and executeAbort,
 * so the event path reports success at most once. Abort sets the flag without reporting, which
 * makes any later event a no-op.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.PlaybackLaunchedEvent;
import com.amazon.avod.playback.session.PlaybackSession;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Playback start signal.
 */
@ThreadSafe
public class StartPlaybackSignal extends AsyncResponseBasedTask {
    /**
     * Guarded by mSignalMutex; it is set to true by setSignalArrived and never reset.
     */
    private boolean mStartPlaybackSignalArrived = false;
    private final Object mSignalMutex = new Object();

    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;

    /**
     * Resources and context are taken from the session as is, without null checks.
     */
    public StartPlaybackSignal(final @Nonnull PlaybackSession playbackSession, final @Nonnull EventBus oneShotEventTransport,
            final @Nonnull ExceptionCallback exceptionCallback) {
        super(oneShotEventTransport, exceptionCallback);
        this.mPlaybackSessionResources = playbackSession.getResources();
        this.mPlaybackSessionContext = playbackSession.getContext();
    }

    @Override
    protected void execute() throws MediaException {
        synchronized (mSignalMutex) {
            // On the immediate-success path no handler is registered, so nothing needs
            // unregistering later.
            if (mStartPlaybackSignalArrived || mPlaybackSessionContext.isPlaybackStarted()) {
                notifyTaskSuccess();
            } else {
                // wait for the playback launched event
                mPlaybackSessionResources.getPlaybackEventTransport().registerEventBusHandler(this);
            }
        }
    }

    @Subscribe
    public void playbackLaunchedEvent(final PlaybackLaunchedEvent event) {
        synchronized (mSignalMutex) {
            // only the first signal completes the task
            if (!mStartPlaybackSignalArrived) {
                // The flag is set and the handler unregistered before success is reported, so a
                // duplicate event delivered afterwards finds the flag set.
                setSignalArrived();
                notifyTaskSuccess();
            }
        }
    }

    @Override
    public void executeAbort() {
        synchronized (mSignalMutex) {
            // we may have already set the signal before we get the abort. Don't want to set it now!
            if (!mStartPlaybackSignalArrived) {
                // Marks the signal as arrived without reporting success.
                setSignalArrived();
            }
        }
    }

    /**
     * Callers must hold mSignalMutex, as all three callers do.
     */
    private void setSignalArrived() {
        mStartPlaybackSignalArrived = true;
        mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
    }

}
