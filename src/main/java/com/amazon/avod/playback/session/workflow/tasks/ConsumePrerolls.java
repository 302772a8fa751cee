/*
 * Launches ad-enabled playback and keeps the task open until a PrerollCompleteEvent arrives, then
 * reports success. execute registers this object on the playback event transport before launching,
 * so the event reaches the subscribed handler. A flag guarded by one mutex is shared by execute,
 * the handler and executeAbort, so success is signalled at most once. Once the flag is set, the
 * handler is unregistered and a later execute does nothing.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.media.ads.internal.AdEnabledPlaybackManager;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.PrerollCompleteEvent;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.google.common.base.Preconditions;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;

/** Task that sets up event handler for preroll completion and then launch adEnabledPlaybackManager */
public class ConsumePrerolls extends AsyncResponseBasedTask {
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    /**
     * Guards mPrerollComplete so that execute, the event handler and executeAbort each see a
     * consistent value.
     */
    private final Object mSignalMutex = new Object();
    /**
     * Set only by setSignalArrived and never reset, so both completion and abort are final.
     */
    private boolean mPrerollComplete = false;

    /** Construct an instance of {@link ConsumePrerolls} */
    public ConsumePrerolls(@Nonnull final EventBus eventBus,
                           @Nonnull final ExceptionCallback exceptionCallback,
                           @Nonnull final PlaybackSessionResources playbackSessionResources,
                           @Nonnull final PlaybackSessionContext playbackSessionContext) {
        super(eventBus, exceptionCallback);
        this.mPlaybackSessionResources = Preconditions.checkNotNull(playbackSessionResources, "playbackSessionResources");
        this.mPlaybackSessionContext = Preconditions.checkNotNull(playbackSessionContext, "playbackSessionContext");
    }

    @Override
    protected void execute() throws MediaException {
        synchronized (mSignalMutex) {
            // Nothing to do once the preroll signal has already arrived
            if (mPrerollComplete) {
                return;
            }
            // Registration comes before launchPlayback so that a completion event posted during or
            // after the launch is delivered to prerollCompleteEvent.
            mPlaybackSessionResources.getPlaybackEventTransport().registerEventBusHandler(this);
            final AdEnabledPlaybackManager adEnabledPlaybackManager =
                    Preconditions.checkNotNull(mPlaybackSessionContext.getAdEnabledPlaybackManager(), "adEnabledPlaybackManager");
            adEnabledPlaybackManager.launchPlayback();
        }
    }

    @Subscribe
    public void prerollCompleteEvent(final PrerollCompleteEvent event) {
        synchronized (mSignalMutex) {
            if (!mPrerollComplete) {
                // The flag is set and the handler unregistered before success is reported, so a
                // duplicate event cannot signal twice.
                setSignalArrived();
                notifyTaskSuccess();
            }
            // Ignore any future invocations, if the task has succeeded or aborted.
        }
    }

    @Override
    public void executeAbort() {
        synchronized (mSignalMutex) {
            if (mPrerollComplete) {
                return;
            }
            // Abort marks the signal as arrived without reporting success, so later events are
            // ignored and a later execute returns at once.
            setSignalArrived();
        }
    }

    /**
     * All three callers hold mSignalMutex when they call this.
     */
    private void setSignalArrived() {
        mPrerollComplete = true;
        mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
    }
}
