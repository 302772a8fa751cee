/*
 * Runs the player on a single worker thread that pulls actions from a queue and drives one current
 * state object through onEnter, repeated onExecute calls and onExit. The public constructor builds
 * a state factory that shares the same action queue. startProcessing must be called once, while
 * the state is Uninitialized, to start the thread and queue an initialize action; shutdown queues
 * a shutdown action and joins the thread. A MediaException thrown while entering, running or
 * leaving a state is sorted by error code into a retriable, termination, restart or fatal event
 * for the transport, may trigger a manifest upload, and sends the machine into the Error state.
 * The current state is published through a volatile field so other threads can read it.
 */
package com.amazon.avod.playback.player;

import android.os.Process;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerConfig;
import com.amazon.avod.content.smoothstream.manifest.acquisition.ManifestCapturerInterface;
import com.amazon.avod.drm.DecryptionContextFactory;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.error.MediaInternalErrorCode;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusInteractionReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.playback.support.RendererSchemeController;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.playback.AVSyncDebugReporter;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.PlaybackRestartEvent;
import com.amazon.avod.playback.event.playback.FatalPlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.PlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.PlaybackNeedsTerminationEvent;
import com.amazon.avod.playback.event.playback.RetriablePlaybackErrorEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.ActionType;
import com.amazon.avod.playback.player.actions.InitializeAction;
import com.amazon.avod.playback.player.actions.ShutdownAction;
import com.amazon.avod.playback.player.states.PlaybackEngineState;
import com.amazon.avod.playback.player.states.PlaybackState;
import com.amazon.avod.playback.player.states.PlaybackStateFactory;
import com.amazon.avod.qos.ErrorReportingConfiguration;
import com.amazon.avod.qos.internal.metrics.QoSMetric;
import com.amazon.avod.threading.ProfiledThread;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/** The {@link PlaybackStateMachine} maintains the state (in the state pattern sense) of the player.
 * Internally, it utilizes a queue of actions, and one of states to execute those actions.
 *
 * The general flow of the player goes as follows:
 * 1) Calling startProcessing() to initialize the worker thread which will process the action queue.
 * 2) Any time an action is enqueued on the action queue, the worker thread will call onExecute() on the 'current'
 *    state, pop the action off the queue, and use the {@link PlaybackStateFactory} to alter the current state.
 *
 */
class PlaybackStateMachine {
    /**
     * Receives every error, termination and restart event that the catch block in processStates
     * posts.
     */
    @Nonnull private final PlaybackEventTransport mEventTransport;
    /**
     * Filled by enqueueAction from any thread and drained only by the worker thread in
     * processStates.
     */
    @Nonnull private final PlaybackActionQueue mActionQueue;
    @Nonnull private final PlaybackStateFactory mStateFactory;
    /**
     * After construction, this is written only by the worker thread inside processStates, just
     * after a state's onEnter succeeds; volatile lets getPlaybackState on other threads see each
     * replacement.
     */
    @Nonnull private volatile PlaybackEngineState mState;
    /**
     * Created in the constructor but started only in startProcessing; a Thread can be started only
     * once.
     */
    @Nonnull private final Thread mWorkerThread;

    /**
     * Written by the thread that calls shutdown and read by the worker thread in its error
     * handling, hence volatile; once true, renderer initialization failures are reported as
     * retriable instead of fatal.
     */
    private volatile boolean mIsShutdownEnqueued;

    /**
     * Used only by postManifestIfNecessary to upload the manifest tied to an exception.
     */
    @Nonnull private final ManifestCapturerInterface mManifestCapturer;
    /** Error classification config used to determine the severity of an error. */
    @Nonnull private final ErrorReportingConfiguration mErrorConfig;
    /**
     * When false, postManifestIfNecessary never uploads, whatever the severity.
     */
    private final boolean mIsUploadManifestsWhenFatalEnabled;
    /**
     * Uploads happen for severities at or below this value; e.g. with level 2, a severity of 1 or
     * 2 uploads and 3 does not.
     */
    private final int mErrorSeverityLevelToUploadManifest;
    
    /**
     * Read once at construction, so a later change to the config value does not affect a machine
     * that already exists.
     */
    private final boolean mShouldChangeThreadPriorityBetweenStates;
    /**
     * Consulted only for errors that fall through to the fatal branch, to decide whether a restart
     * replaces the fatal event.
     */
    private final RendererSchemeController mRendererSchemeController;
    /**
     * Applied when the worker thread starts, and on entering any state other than Playing or
     * Paused.
     */
    private static final int mDefaultThreadPriority = Process.THREAD_PRIORITY_AUDIO;
    private static final int mPlayingThreadPriority = Process.THREAD_PRIORITY_DISPLAY;
    private static final int mPausedThreadPriority = Process.THREAD_PRIORITY_DEFAULT;
    /**
     * Placeholder HTTP code passed to the severity lookup when no retriable event supplies one.
     */
    private static final int DEFAULT_HTTP_ERROR_CODE = 0;
    /**
     * @param eventTransport Who to communicate the events with.
     */
    PlaybackStateMachine(@Nonnull final PlaybackEventTransport eventTransport,
                         @Nonnull final PlaybackActionQueue actionQueue,
                         @Nonnull final PlaybackStateFactory playbackStateFactory,
                         @Nonnull final PlaybackStateMachineConfig playbackStateMachineConfig,
                         @Nonnull final ManifestCapturerInterface manifestCapturer,
                         @Nonnull final ErrorReportingConfiguration errorConfig,
                         final boolean isUploadManifestWhenFatalEnabled,
                         final int errorSeverityLevelToUploadManifest,
                         @Nonnull final RendererSchemeController rendererSchemeController) {
        // Process.setThreadPriority affects the calling thread, so the priority is set inside the
        // runnable, on the worker thread itself, before the state loop starts.
        mWorkerThread = new ProfiledThread(() -> {
            Process.setThreadPriority(mDefaultThreadPriority);
            processStates();
        }, String.format(Locale.US, "%s:WorkerThread", getClass().getSimpleName()), Profiler.TraceLevel.INFO);

        mIsShutdownEnqueued = false;

        mEventTransport = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mActionQueue = Preconditions.checkNotNull(actionQueue, "actionQueue");
        mStateFactory = Preconditions.checkNotNull(playbackStateFactory, "stateFactory");
        // Default to an uninitialized state.
        mState = mStateFactory.getState(PlaybackState.Uninitialized);        
        // The config is checked for null and read in a single expression; only the boolean is
        // kept.
        mShouldChangeThreadPriorityBetweenStates =
                Preconditions.checkNotNull(playbackStateMachineConfig,
                                           "playbackStateMachineConfig")
                             .shouldChangeThreadPriorityBetweenStates();
        mManifestCapturer = Preconditions.checkNotNull(manifestCapturer, "manifestCapturer");
        mErrorConfig = Preconditions.checkNotNull(errorConfig, "errorConfig");
        mIsUploadManifestsWhenFatalEnabled = isUploadManifestWhenFatalEnabled;
        mErrorSeverityLevelToUploadManifest = errorSeverityLevelToUploadManifest;
        mRendererSchemeController = Preconditions.checkNotNull(rendererSchemeController,
                                                               "rendererSchemeController");
    }
    
    /**
     * Uses a fresh action queue plus the shared network manager and state machine config
     * singletons.
     */
    public PlaybackStateMachine(@Nonnull final PlaybackEventTransport eventTransport,
                                @Nonnull final DecryptionContextFactory decryptionContextFactory,
                                @Nonnull final PlaybackConfig config,
                                @Nonnull final VideoRenderer videoRenderer,
                                @Nonnull final VideoPlaybackTimeline playbackTimeline,
                                @Nonnull final MediaProfiler playbackProfiler,
                                @Nonnull final RendererScheme codecSelector,
                                @Nonnull final AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
                                @Nonnull final AloysiusInteractionReporterInterface aloysiusInteractionReporter,
                                @Nonnull final AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
                                @Nonnull final ManifestCapturerInterface manifestCapturer,
                                @Nonnull final RendererSchemeController rendererSchemeController,
                                @Nonnull final AVSyncDebugReporter avSyncDebugReporter) {
        this(eventTransport, decryptionContextFactory, config, new PlaybackActionQueue(), videoRenderer,
             playbackTimeline, playbackProfiler, NetworkConnectionManager.getInstance(), codecSelector,
             PlaybackStateMachineConfig.getInstance(), aloysiusPlaybackReporter, aloysiusInteractionReporter, aloysiusPlayerHeuristicReporter, manifestCapturer,
             rendererSchemeController, avSyncDebugReporter);
    }

    /**
     * Builds the state factory with the same action queue that the machine drains, and reads the
     * manifest upload settings from their singleton config once, at construction.
     */
    private PlaybackStateMachine(@Nonnull final PlaybackEventTransport eventTransport,
                                 @Nonnull final DecryptionContextFactory decryptionContextFactory,
                                 @Nonnull final PlaybackConfig config,
                                 @Nonnull final PlaybackActionQueue actionQueue,
                                 @Nonnull final VideoRenderer videoRenderer,
                                 @Nonnull final VideoPlaybackTimeline playbackTimeline,
                                 @Nonnull final MediaProfiler playbackProfiler,
                                 @Nonnull final NetworkConnectionManager networkConnectionManager,
                                 @Nonnull final RendererScheme codecSelector,
                                 @Nonnull final PlaybackStateMachineConfig playbackStateMachineConfig,
                                 @Nonnull final AloysiusPlaybackReporterInterface aloysiusPlaybackReporter,
                                 @Nonnull final AloysiusInteractionReporterInterface aloysiusInteractionReporter,
                                 @Nonnull final AloysiusPlayerHeuristicReporterInterface aloysiusPlayerHeuristicReporter,
                                 @Nonnull final ManifestCapturerInterface manifestCapturer,
                                 @Nonnull final RendererSchemeController rendererSchemeController,
                                 @Nonnull final AVSyncDebugReporter avSyncDebugReporter) {
        this(eventTransport, actionQueue, new PlaybackStateFactory(actionQueue, videoRenderer, eventTransport,
                playbackTimeline, playbackProfiler, networkConnectionManager, decryptionContextFactory, config,
                codecSelector, aloysiusPlaybackReporter, aloysiusInteractionReporter, aloysiusPlayerHeuristicReporter,
                rendererSchemeController, avSyncDebugReporter),
                playbackStateMachineConfig, manifestCapturer, new ErrorReportingConfiguration(),
                ManifestCapturerConfig.INSTANCE.isUploadManifestsWhenFatalEnabled(),
                ManifestCapturerConfig.INSTANCE.getErrorSeverityLevelToUploadManifest(), rendererSchemeController);
    }

    /** Starts processing the playback state machine: starts the worker thread and enqueues the initialize
     * action. */
    public synchronized void startProcessing(@Nonnull final AudioFormat audioStreamFormat) {
        // Throws IllegalStateException unless no state beyond Uninitialized has been entered;
        // synchronized keeps concurrent callers from passing this check at the same time.
        Preconditions.checkState(mState.getState() == PlaybackState.Uninitialized);
        // Replaces the name given to the thread in the constructor.
        mWorkerThread.setName("AIV.Player.PlaybackStateMachine");
        mWorkerThread.start();

        // Queued after the thread starts; the worker first enters Uninitialized with a null
        // action, then picks this action up from the queue in its execute loop.
        enqueueAction(new InitializeAction(audioStreamFormat));
    }

    /** Enqueues an action. May be called from any thread. */
    public void enqueueAction(@Nonnull final Action action) {
        // Thread safety here rests on the queue; the machine adds no locking.
        mActionQueue.enqueueAction(action);
    }

    /** Enqueues a shutdown action and joins the worker thread. */
    public void shutdown(final boolean faceDestruction) {
        // Set before the shutdown action is queued, so a renderer initialization error raised
        // while shutdown is pending is already treated as retriable.
        mIsShutdownEnqueued = true;

        // Measures the whole shutdown, including the wait for the worker thread, for the final log
        // line.
        final Stopwatch stopWatch = Stopwatch.createStarted(Tickers.androidTicker());

        DLog.logf("Starting shutdown, joining threads.");
        try {
            enqueueAction(new ShutdownAction(faceDestruction));
            // Blocks until processStates returns, which happens only once the current state is
            // Shutdown and its onExit has run.
            mWorkerThread.join();
        } catch (final InterruptedException exception) {
            DLog.exceptionf(exception, "Interrupted while waiting for components to shut down.");
        }

        DLog.logf("Shutdown complete in %s.", new TimeSpan(stopWatch.stop()));
    }

    /** Gets the current playback state. Can be called from any thread. */
    @Nonnull
    public PlaybackEngineState getPlaybackState() {
        // Reads the volatile field without locking while the worker thread replaces it on each
        // transition.
        return mState;
    }

    /** Gets the state factory. */
    @Nonnull
    public PlaybackStateFactory getStateFactory() {
        return mStateFactory;
    }

    /** Processes the next state until the state machine flags that shutdown has occurred. Switches states and runs
     * onExit() in finally block.
     */
    private void processStates() {
        // On the first pass the loop enters an Uninitialized state from the factory with a null
        // action, because nextAction starts as null.
        PlaybackEngineState nextState = mStateFactory.getState(PlaybackState.Uninitialized);
        // Reset and restarted on every pass so each log line covers only one state's time.
        final Stopwatch stopwatch = Stopwatch.createUnstarted(Tickers.androidTicker());

        // Holds the action that caused the last transition; it is handed to the next state's
        // onEnter.
        Action nextAction = null;
        // The loop ends only after a Shutdown state has been entered, executed at least once and
        // exited.
        while (mState.getState() != PlaybackState.Shutdown) {
            try {
                // Reset and start stopwatch to intercept onEnter and onExit().
                stopwatch.reset();
                stopwatch.start();

                DLog.logf("Entering playback state: %s", nextState.getClass().getSimpleName());

                // mState is assigned only after onEnter returns, so if onEnter throws, the error
                // handling still reads the previous state, whose onExit has already run.
                nextState.onEnter(nextAction);
                mState = nextState;
                // Playing and Paused get their own priorities; every other state, Error included,
                // uses the default priority.
                if (mShouldChangeThreadPriorityBetweenStates) {
                    final int threadPriority;
                    switch (nextState.getState()) {
                    case Playing:
                        threadPriority = mPlayingThreadPriority;
                        break;
                    case Paused:
                        threadPriority = mPausedThreadPriority;
                        break;
                    default:
                        threadPriority = mDefaultThreadPriority;
                        break;
                    }
                    // Called on the worker thread, so it changes only that thread's priority.
                    Process.setThreadPriority(threadPriority);
                }

                // Cleared so the inner loop keeps running the state until an action produces a
                // transition.
                nextState = null;
                try {
                    do {
                        // Runs at least once per entered state, and again after each pass where
                        // the queue returned no action or the action caused no transition.
                        mState.onExecute();

                        nextAction = mActionQueue.getNextAction();
                        if (nextAction != null) {
                            // A null result means the current state ignores this action and
                            // remains in place.
                            final PlaybackState actionNextState =
                                    mState.getNextState(nextAction);

                            nextState = (actionNextState != null) ? mStateFactory
                                    .getState(actionNextState) : null;
                            // Every state must map a Shutdown action to a next state; otherwise
                            // this throws instead of silently dropping the shutdown.
                            if (nextAction.getActionType() == ActionType.Shutdown && nextState == null) {
                                throw new PlaybackException(PlaybackException.PlaybackError.UNHANDLED_SHUTDOWN_ACTION, "Unhandled shutdown action. this should not happen!!");
                            }
                            if (nextState != null) {
                                DLog.logf("Current state: %s, next: %s, action: %s", mState.getState(), nextState.getState(), nextAction.getActionType());
                            }
                        }
                        // Also, break out if shutdown is flagged.
                    } while (mState.getState() != PlaybackState.Shutdown && nextState == null);
                } finally {
                    // Stop stopwatch on all state machine extraneous processing, including onExit().
                    DLog.logf("Spent %s in playback state: %s",
                            TimeSpan.fromMicroseconds(stopwatch.stop().elapsed(TimeUnit.MICROSECONDS)),
                            mState.getClass().getSimpleName());

                    // In a finally block so a state is exited even when onExecute or getNextState
                    // throws, before the catch moves the machine to Error.
                    mState.onExit();
                }
            } catch (MediaException e) {
                DLog.exceptionf(e, "Transitioning playback states");
                // Taken from mState, which after a failed onEnter is still the previous state.
                long playbackTimeLong = getPlaybackState().getPlaybackTimeInNanoseconds();
                boolean isRetriable = false;
                int httpErrorCode = DEFAULT_HTTP_ERROR_CODE;
                final MediaInternalErrorCode errorCode = e.getErrorCode();
                // Renderer initialization failures count as retriable only while shutdown is
                // pending; at any other time they reach the fatal branch below.
                if (mIsShutdownEnqueued && (
                        errorCode.equals(PlaybackException.PlaybackError.RENDERER_INITIALIZE_TIMEOUT) ||
                        errorCode.equals(PlaybackException.PlaybackError.RENDERER_INITIALIZE_FAILED) ||
                        errorCode.equals(PlaybackException.PlaybackError.RENDERER_INITIALIZE_FAILED_CODEC_CONFIG) ||
                        errorCode.equals(PlaybackException.PlaybackError.RENDERER_INITIALIZE_NULL_SURFACE) ||
                        errorCode.equals(PlaybackException.PlaybackError.RENDERER_INITIALIZE_INVALID_SURFACE))) {
                    final PlaybackErrorEvent playbackErrorEvent = new RetriablePlaybackErrorEvent(
                            new TimeSpan(playbackTimeLong), e);
                    mEventTransport.postEvent(playbackErrorEvent);
                    // Only the retriable branches replace the defaults; every other branch reaches
                    // the severity lookup with false and 0.
                    isRetriable = playbackErrorEvent.isRetriable();
                    httpErrorCode = playbackErrorEvent.getHttpErrorCode();
                } else if (errorCode.equals(PlaybackException.PlaybackError.CONTENT_BUFFERING_NO_DATA_CONNECTION) ||
                        errorCode.equals(PlaybackException.PlaybackError.PLAYBACK_CONTENT_BUFFERING_CONNECTION_RESTRICTED) ||
                        errorCode.equals(PlaybackException.PlaybackError.DOWNLOAD_CONTENT_BUFFERING_CONNECTION_RESTRICTED)) {
                    // Missing or restricted data connection errors are always retriable, whether
                    // or not shutdown is pending.
                    final PlaybackErrorEvent playbackErrorEvent = new RetriablePlaybackErrorEvent(
                            new TimeSpan(playbackTimeLong), e);
                    mEventTransport.postEvent(playbackErrorEvent);
                    isRetriable = playbackErrorEvent.isRetriable();
                    httpErrorCode = playbackErrorEvent.getHttpErrorCode();
                } else if (errorCode.equals(PlaybackException.PlaybackError.RENDERER_CONFIGURE_WITH_INVALID_SURFACE)) {
                    // An invalid surface during configure asks for termination rather than a retry
                    // or restart.
                    final PlaybackNeedsTerminationEvent playbackNeedsTerminationEvent = new PlaybackNeedsTerminationEvent(
                            e);
                    mEventTransport.postEvent(playbackNeedsTerminationEvent);
                } else if (errorCode.equals(PlaybackException.PlaybackError.RENDERER_AUDIOTRACK_DIED_RESTART_PLAYER)) {
                    // Passes playback time in nanoseconds; the auto eval canary restart below
                    // converts it to milliseconds first.
                    final PlaybackRestartEvent playbackRestartEvent =
                            PlaybackRestartEvent.newAudioTrackDiedRestartPlayerEvent(
                                    playbackTimeLong, e.getMessage());
                    mEventTransport.postEvent(playbackRestartEvent);
                } else if (errorCode.equals(PlaybackException.PlaybackError.RENDERER_DECODER_STALLED)) {
                    final PlaybackRestartEvent playbackRestartEvent =
                            PlaybackRestartEvent.newRendererDecoderStalledRestartEvent(playbackTimeLong);
                    mEventTransport.postEvent(playbackRestartEvent);
                } else if (errorCode.equals(PlaybackException.PlaybackError.CORRUPT_FRAGMENT_ERROR)) {
                    final PlaybackRestartEvent playbackRestartEvent =
                            PlaybackRestartEvent.newPlayerCorruptedFragmentRestartEvent(e.getMessage());
                    mEventTransport.postEvent(playbackRestartEvent);
                } else {
                    // Recorded on the state context before the restart decision, so it is set both
                    // when the canary restart happens and when a fatal event is posted.
                    getPlaybackState().getPlaybackStateContext().setFatalException(e);
                    // A true result makes this a restart plus an information metric instead of a
                    // fatal error event.
                    if (mRendererSchemeController.notifyAutoEvalCanaryPlaybackFailureEvent(e)) {
                        DLog.warnf("Restarting the player as auto eval canary has failed due to: %s", e);
                        final PlaybackRestartEvent playbackRestartEvent =
                                PlaybackRestartEvent.newAutoEvalCanaryFailedRestartEvent(
                                        TimeUnit.NANOSECONDS.toMillis(playbackTimeLong),
                                        e.getMessage());
                        mEventTransport.postEvent(playbackRestartEvent);
                        // Report the failure as a metric
                        final ContentSession session = getPlaybackState().getPlaybackStateContext()
                                                                         .getContentSession();
                        // The metric is skipped when the context has no content session.
                        if (session != null) {
                            session.getContext()
                                   .getPlaybackEventReporter()
                                   .reportMetric(QoSMetric.Information.toString(),
                                                 "PlayerAutoEvalCanaryFailed", TimeSpan.ZERO,
                                                 String.format(Locale.US, "Failure cause : %s", e),
                                                 null);
                                
                        }
                    } else {
                        final FatalPlaybackErrorEvent fatalError = new FatalPlaybackErrorEvent(new TimeSpan(playbackTimeLong), e, getPlaybackState().getConsumptionId());
                        mEventTransport.postEvent(fatalError);
                    }
                }
                // Runs for every MediaException branch, including termination and restart events,
                // with the defaults of false and 0 where no retriable event was built.
                postManifestIfNecessary(e, isRetriable, httpErrorCode);
                // On the next pass the Error state is entered with whatever nextAction last held,
                // which may be null if the failure happened before any action was read.
                nextState = mStateFactory.getState(PlaybackState.Error);
            }
        }
    }

    /**
     * Uploads the manifest if the severity of the error reaches the configured level.
     * @param e  exception that contains the errorCode that the severity is based on.
     * @param isRetriable    Whether the error is retriable.
     * @param httpErrorCode  The httpErrorCode that is used to query for the severity.
     */
    private void postManifestIfNecessary(@Nonnull final MediaException e,
                                         final boolean isRetriable,
                                         final int httpErrorCode) {
        Preconditions.checkNotNull(e, "exception");
        // The severity comes from the exception plus the retriable flag and HTTP code found by the
        // caller.
        final int severity = mErrorConfig.getSeverityFor(e, isRetriable, httpErrorCode);
        // Both conditions must hold; e.g. with uploads enabled, level 2 and severity 3, nothing is
        // uploaded.
        if (mIsUploadManifestsWhenFatalEnabled && severity <= mErrorSeverityLevelToUploadManifest) {
            DLog.logf("Attempt to post manifest due to exception: %s", e);
            mManifestCapturer.uploadFromException(e);
        }
    }

    /**
     * Config for the PlaybackStateMachine.
     **/
    static class PlaybackStateMachineConfig extends MediaConfigBase {
        /**
         * Defaults to true, so priority changes happen unless the config turns them off.
         */
        private final ConfigurationValue<Boolean> mShouldChangeThreadPriorityBetweenStates =
                newBooleanConfigValue("playback_shouldChangeThreadPriorityBetweenStates", true);

        /**
         * The holder class is initialized on the first getInstance call, and JVM class
         * initialization makes that creation happen only once across threads.
         */
        private static final class SingletonHolder {
            public static final PlaybackStateMachineConfig INSTANCE = new PlaybackStateMachineConfig();
        }

        @Nonnull
        public static PlaybackStateMachineConfig getInstance() {
            return SingletonHolder.INSTANCE;
        }

        /**
         * Whether the state machine should change its thread priority between states.
         * @return Returns true if this is set to true, otherwise false.
         */
        public boolean shouldChangeThreadPriorityBetweenStates() {
            // Reads the current config value each time; the state machine itself reads it only
            // once, in its constructor.
            return mShouldChangeThreadPriorityBetweenStates.getValue();
        }

        /**
         * Private so getInstance is the only way to get a config.
         */
        private PlaybackStateMachineConfig() {};
    }
}
