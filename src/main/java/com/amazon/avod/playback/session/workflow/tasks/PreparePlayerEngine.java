/*
 * Builds the playback engine for the session and starts preparing content, then finishes the task
 * only when the engine reports that the player has loaded. execute creates the engine from the
 * session resources and context, stores it in the context, configures it, subscribes this task to
 * the playback event transport and calls prepareContent. onPreparedEvent then notifies the
 * context, limits the content session to buffered content, unsubscribes and reports success.
 * executeAbort can cancel the wait instead. A flag guarded by one mutex makes sure the success
 * path or the abort runs at most once per activation, and that a load event arriving while
 * inactive is ignored.
 */
package com.amazon.avod.playback.session.workflow.tasks;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.media.events.AloysiusConfig;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.player.VideoPlaybackEngine;
import com.amazon.avod.playback.session.PlaybackSessionContext;
import com.amazon.avod.playback.session.PlaybackSessionResources;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.eventbus.EventBus;
import com.google.common.eventbus.Subscribe;

import javax.annotation.Nonnull;

import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;

/**
 * Task that creates a VideoPlaybackEngine instance and starts asynchronous preparation of the ContentSession.
 */
public class PreparePlayerEngine extends AsyncResponseBasedTask {


    /**
     * True only between the start of execute and either the load event or an abort; it is read and
     * written only under mStateMutex.
     */
    private Boolean mIsStateActive = false;
    /**
     * Serialises execute, the load event handler and executeAbort, so a load event from another
     * thread waits until execute has finished its setup.
     */
    private final Object mStateMutex = new Object();
    private final PlaybackSessionResources mPlaybackSessionResources;
    private final PlaybackSessionContext mPlaybackSessionContext;
    private final ManifestCapturerInterface mManifestCapturer;

    public PreparePlayerEngine(@Nonnull final EventBus eventBus,
                               @Nonnull final ExceptionCallback exceptionCallback,
                               @Nonnull final PlaybackSessionResources playbackSessionResources,
                               @Nonnull final PlaybackSessionContext playbackSessionContext,
                               @Nonnull final ManifestCapturerInterface manifestCapturer) {
        super(eventBus, exceptionCallback);
        mPlaybackSessionResources = checkNotNull(playbackSessionResources, "playbackSessionResources");
        mPlaybackSessionContext = checkNotNull(playbackSessionContext, "playbackSessionContext");
        mManifestCapturer = checkNotNull(manifestCapturer, "manifestCapturer");
    }

    @Override
    protected void execute() throws MediaException {
        // The whole setup runs under the mutex, so the handler registered below cannot act until
        // the engine is stored in the context and preparation has started.
        synchronized (mStateMutex) {
            mIsStateActive = true;

            // Set the interaction and heuristic reporters to the ones associated with the current playback session

            final PlaybackMediaEventReporters playbackMediaEventReporters;
            // The config flag picks the unified reporters or the main ones; the teardown task
            // chooses between the same two sets when it terminates them.
            if (AloysiusConfig.getInstance().shouldUnifyMediaEventReporters()) {
                playbackMediaEventReporters = mPlaybackSessionResources.getMediaEventReporters();
            } else {
                playbackMediaEventReporters = mPlaybackSessionResources.getMediaEventReportersMain();
            }

            // Create the playback engine

            VideoPlaybackEngine playbackEngine = mPlaybackSessionResources.getVideoPlaybackEngineFactory().createVideoPlaybackEngine(
                    mPlaybackSessionContext.getRendererSchemeType(),
                    mPlaybackSessionContext.getDrmScheme(),
                    playbackMediaEventReporters.getPlaybackReporter(),
                    playbackMediaEventReporters.getAloysiusInteractionReporter(),
                    playbackMediaEventReporters.getAloysiusPlayerHeuristicReporter(),
                    mManifestCapturer,
                    playbackMediaEventReporters.getAloysiusDeviceReporter(),
                    mPlaybackSessionResources.getEventReporter().getPlaybackReporter()
            );

            // These checks throw before the engine is stored or the handler is registered, so a
            // missing spec or content session leaves neither behind.
            final VideoSpecification videoSpecification =
                    checkNotNull(mPlaybackSessionContext.getVideoSpec(), "videoSpecification");
            final ContentSession contentSession =
                    checkNotNull(mPlaybackSessionContext.getContentSession(), "contentSession");

            // The engine is stored before it is initialised, so the context holds it even if one
            // of the calls after this throws.
            mPlaybackSessionContext.setPlaybackEngine(playbackEngine);

            playbackEngine.initialize(videoSpecification.getAudioFormat());
            playbackEngine.setSubtitlesEngine(mPlaybackSessionResources.getSubtitlesEngine());
            playbackEngine.setLifecycleProfiler(mPlaybackSessionResources.getLifecycleProfiler());

            // Subscribing before prepareContent means a load event raised during preparation is
            // not missed.
            mPlaybackSessionResources.getPlaybackEventTransport().registerEventBusHandler(this);
            playbackEngine.prepareContent(videoSpecification, contentSession);

            // End session to DAG_PREPARE
            mPlaybackSessionResources.getLifecycleProfiler().end(LifecycleProfilerMetrics.DAG_PREPARE);
        }
    }

    /**
     * Invoked when a {@link PlaybackLoadedEvent} is dispatched by the {@link ContentSession} after being notified by the
     * {@link VideoPlaybackEngine} that the player is ready.
     */
    @Subscribe
    public void onPreparedEvent(final PlaybackLoadedEvent event) {
        synchronized (mStateMutex) {
            // The flag is cleared first, so a duplicate load event, or one that arrives after an
            // abort, does nothing.
            if (mIsStateActive) {
                mIsStateActive = false;

                mPlaybackSessionContext.notifyPrimaryPlayerPrepared();
                final ContentSession contentSession = mPlaybackSessionContext.getContentSession();
                checkState(contentSession != null);
                contentSession.setPlaybackRestrictedToBufferedContent(true);

                // Unsubscribing ends this activation; success is reported only after the content
                // session has been restricted.
                mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);

                notifyTaskSuccess();
            }
        }
    }

    @Override
    public void executeAbort() {
        synchronized (mStateMutex) {
            // An abort only does something while the task is waiting; otherwise it is a no-op, so
            // it cannot unregister twice.
            if (mIsStateActive) {
                mIsStateActive = false;
                mPlaybackSessionResources.getPlaybackEventTransport().unregisterEventBusHandler(this);
            }
        }
    }

    /**
     * Lets tests put the task into the waiting state without running execute.
     */
    @VisibleForTesting
    void setIsStateActive(final boolean isActive) {
        synchronized (mStateMutex) {
            mIsStateActive = isActive;
        }
    }

    @VisibleForTesting
    boolean getIsStateActive() {
        synchronized (mStateMutex) {
            return mIsStateActive;
        }
    }
}
