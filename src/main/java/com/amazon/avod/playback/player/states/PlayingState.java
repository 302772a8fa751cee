/*
 * Runs the playing phase of the playback state machine: rendering media and reporting playback
 * progress. onEnter accepts only a PlayAction, keeps live playback inside the live time window by
 * queuing a seek, then resumes the renderer and posts the one-time start event. onExecute runs on
 * each tick and does several jobs: it posts resume, status and bitrate events, feeds samples and
 * subtitles to the renderer, and queues a PauseAction at end of stream or a BufferAction when the
 * renderer is starved. onEnter must run before onExecute, because it sets the shared timestamp
 * baseline that the resume and status checks, the FPS checker and the watchdog measure from.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionContext;
import com.amazon.avod.content.PlayerBindState;
import com.amazon.avod.content.dash.quality.heuristic.Heuristics;
import com.amazon.avod.content.dash.quality.heuristic.HeuristicsPlaybackState;
import com.amazon.avod.content.smoothstream.StreamSelections;
import com.amazon.avod.content.smoothstream.manifest.StreamIndex;
import com.amazon.avod.content.urlvending.AudioTrackMetadata;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.InvalidRendererTimestampException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.config.PlayerConfigurationDiagnostics;
import com.amazon.avod.playback.event.playback.BitrateChangeEvent;
import com.amazon.avod.playback.event.playback.PlaybackCompletedEvent;
import com.amazon.avod.playback.event.playback.PlaybackStartEvent;
import com.amazon.avod.playback.event.playback.ResumeEvent;
import com.amazon.avod.playback.event.playback.RetriablePlaybackErrorEvent;
import com.amazon.avod.playback.event.playback.StatusEvent;
import com.amazon.avod.playback.player.LowFpsChecker;
import com.amazon.avod.playback.player.PlaybackLiveTimeWindowTracker;
import com.amazon.avod.playback.player.PlaybackPerformanceReporter;
import com.amazon.avod.playback.player.RendererActivityWatchdog;
import com.amazon.avod.playback.player.RendererSampleReceiver;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.BufferAction;
import com.amazon.avod.playback.player.actions.PauseAction;
import com.amazon.avod.playback.player.actions.PlayAction;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.playback.sampling.SampleType;
import com.amazon.avod.pmet.PmetLifecycleProfilerReporter;
import com.amazon.avod.qahooks.QALog;
import com.amazon.avod.qos.metadata.QOSEventName;
import com.amazon.avod.qos.model.internal.AudioAdaptationSetSwitchContext;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticEvent;
import com.amazon.avod.qos.reporter.AloysiusDiagnosticsState;
import com.amazon.avod.qos.reporter.QosLifecycleProfilerReporter;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Maps;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * State in which media is rendered and status events are reported.
 */
public final class PlayingState extends PlaybackEngineState {
    /**
     * Profiler tag used to time how long the renderer takes to resume in onEnter.
     */
    private static class ProfilerTags {
        public static final String RESUME_RENDERER = "ResumeRenderer";
    }

    /**
     * Reset with the entry time in onEnter, then given the current playback time on every tick to
     * check that rendering keeps pace with real time.
     */
    private final LowFpsChecker mFpsChecker;
    /**
     * Reset alongside the FPS checker on entry and checked on every tick against the current
     * playback time.
     */
    private final RendererActivityWatchdog mRendererActivityWatchdog;
    /**
     * Playback time that must pass after entering this state before a ResumeEvent is posted.
     */
    private final long mTimeToRenderedBeforePostingResumeInNanoseconds;
    /**
     * Minimum playback-time gap between two StatusEvents, measured against
     * mTimeOfLastStatusEventInNanoseconds.
     */
    private final long mStatusEventIntervalInNanoseconds;
    /**
     * Shared baseline for both the resume check and the status check; onEnter sets it to the
     * current playback time and every posted StatusEvent moves it forward.
     */
    private long mTimeOfLastStatusEventInNanoseconds = Long.MAX_VALUE;
    /**
     * Keeps the PlaybackCompletedEvent to one per state object, even though PauseAction is queued
     * on every tick that sees end of stream.
     */
    private boolean mSentPlaybackCompletedEvent = false;
    /**
     * Survives re-entry, so the start event is posted only on the first entry; it also marks later
     * entries, which are the only ones that run the live window check.
     */
    private boolean mSentPlaybackStartEvent = false;
    /**
     * Cleared on every entry, so one ResumeEvent can be posted per entry once enough playback time
     * has passed.
     */
    private boolean mSentResumeEvent = false;
    /**
     * When true, the first entry also reports a stream metadata summary as a QoS metric and as a
     * diagnostic event.
     */
    private final boolean mShouldReportMetaData;
    /**
     * Supplies the start-of-window threshold used when a live position has fallen behind the
     * window, and can turn that threshold off for the session.
     */
    private final PlaybackLiveTimeWindowTracker mPlaybackLiveTimeWindowTracker;
    
    /**
     * Renderer obtained once from the base state and used for every resume, sample and timestamp
     * query.
     */
    @Nonnull
    private final VideoRenderer mRenderer;
    /**
     * Tick interval truncated to whole milliseconds and cast to int; used as the back-off sleep
     * when the renderer cannot take more samples.
     */
    private final int mSleepTimeMillis;
    /**
     * Last reported bitrate per sample type, starting at -1, so the first positive bitrate always
     * counts as a change and is reported with -1 as its previous value.
     */
    private final Map<SampleType, Integer> mLastBitrates;

    /**
     * Full constructor.
     */
    PlayingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies, @Nonnull final PlaybackStateContext playbackStateContext,
            @Nonnull final LowFpsChecker lowFpsChecker, @Nonnull final RendererActivityWatchdog rendererActivityWatchdog,
            @Nonnull final TimeSpan timeToRenderedBeforePostingResume, final boolean isReportingMetaData, @Nonnull final TimeSpan stateUpdateInterval,
            @Nonnull final TimeSpan statusEventIntervalMillis, @Nonnull final PlaybackPerformanceReporter playbackPerformanceReporter,
            @Nonnull final Ticker eventTicker, @Nonnull final PlaybackLiveTimeWindowTracker playbackLiveTimeWindowTracker) {
        // The event ticker goes to the base state, which uses it to time posted events.
        super(playbackStateDependencies, playbackStateContext, eventTicker);
        mFpsChecker = Preconditions.checkNotNull(lowFpsChecker, "checker");
        mRendererActivityWatchdog = Preconditions.checkNotNull(rendererActivityWatchdog, "rendererActivityWatchdog");
        mTimeToRenderedBeforePostingResumeInNanoseconds = timeToRenderedBeforePostingResume.getTotalNanoSeconds();
        mStatusEventIntervalInNanoseconds = statusEventIntervalMillis.getTotalNanoSeconds();
        mPlaybackLiveTimeWindowTracker = Preconditions.checkNotNull(playbackLiveTimeWindowTracker, "playbackLiveTimeWindowTracker");
        mShouldReportMetaData = isReportingMetaData;
        // The cast drops anything beyond int range; a sub-millisecond interval becomes 0, so the
        // sleep does nothing.
        mSleepTimeMillis = (int) (stateUpdateInterval).getTotalMilliseconds();
        mLastBitrates = Maps.newEnumMap(SampleType.class);
        mLastBitrates.put(SampleType.AUDIO_SAMPLE, -1);
        mLastBitrates.put(SampleType.VIDEO_SAMPLE, -1);
        // Registering the performance reporter as a renderer listener here means it is registered
        // once per state object, not once per entry.
        mRenderer = getRenderer();
        mRenderer.addListener(playbackPerformanceReporter);
    }

    /**
     * Constructor that builds the collaborators from the dependencies' configuration.
     */
    public PlayingState(final PlaybackStateDependencies playbackStateDependencies, final PlaybackStateContext playbackStateContext) {
        // Builds every collaborator from the dependencies' configuration and event transport, and
        // uses the Android ticker for event timing.
        this(playbackStateDependencies, playbackStateContext, 
                new LowFpsChecker(playbackStateDependencies.getConfig(), playbackStateDependencies.getEventTransport()), 
                new RendererActivityWatchdog(playbackStateDependencies.getConfig(), playbackStateDependencies.getRendererScheme()),
                playbackStateDependencies.getConfig().getTimeToRenderBeforePostingResume(),
                playbackStateDependencies.getConfig().getShouldReportStreamMetaData(), 
                playbackStateDependencies.getConfig().getPlaybackStateMachineTickInterval(),
                playbackStateDependencies.getConfig().getPlaybackStatusEventInterval(), 
                new PlaybackPerformanceReporter(playbackStateDependencies.getEventTransport()), 
                Tickers.androidTicker(), new PlaybackLiveTimeWindowTracker(playbackStateDependencies.getConfig()));
    }

    /**
     * Identifies this state to the state machine as Playing.
     */
    @Override
    public PlaybackState getState() {
        return PlaybackState.Playing;
    }

    @Override
    public void onEnter(final Action action) throws MediaException {
        // Any other action type fails here with IllegalArgumentException before any state is
        // touched.
        Preconditions.checkArgument(action instanceof PlayAction, String.format(Locale.US,
                "Unhandled action of type %s sent to PlayingState", action.getClass().getSimpleName()));
        // Heuristics may be absent; when present, they learn that playback is now running before
        // any seek or resume decision.
        final Heuristics heuristics = mPlaybackStateContext.getContentSession().getContext().getHeuristics();
        if (heuristics != null) {
            heuristics.onPlaybackStateChange(HeuristicsPlaybackState.Playing);
        }
        final PlayAction playAction = (PlayAction)action;

        // Whole milliseconds, so it can be compared with the live window bounds below.
        final long currentPlaybackTimeInMilliseconds = getPlaybackTimeInNanoseconds() / NANOSECONDS_IN_A_MILLISECOND;
        
        DLog.logf("Entering playing state current time (ms): %d", currentPlaybackTimeInMilliseconds);
        
        // Runs only on re-entry into a live stream. The window bounds are converted to offsets
        // from the manifest's availability start, the same reference as playback time. Example:
        // availability start 1,000,000 ms and window 1,060,000 to 1,120,000 ms give bounds of
        // 60,000 to 120,000.
        if (mSentPlaybackStartEvent && mPlaybackStateContext.getSpecification().isLiveStream()) {
            final ContentSession contentSession = mPlaybackStateContext.getContentSession();
            Preconditions.checkNotNull(contentSession, "Content session should be initialized in LoadingState");
            long availabilityStartTimeInMilliseconds = contentSession.getContext().getManifest().getAvailabilityStartTimeMillis();
            long startTimeInMilliseconds = contentSession.getTimeWindowStartMillis() - availabilityStartTimeInMilliseconds;
            long endTimeInMilliseconds = contentSession.getTimeWindowEndMillis() - availabilityStartTimeInMilliseconds;
            
            // The seek cause records whether playback came back out of Buffering or from some
            // other state.
            SeekAction.SeekCause seekCause = (playAction.getOutgoingState() == PlaybackState.Buffering)
                    ? SeekAction.SeekCause.LIVE_OUT_OF_WINDOW_BUFFER : SeekAction.SeekCause.LIVE_OUT_OF_WINDOW;
            // Ahead of the window end. Continuing the example, a position of 130,000 ms queues a
            // seek to 120,000 ms; the return skips the renderer resume and all event posting in
            // this entry.
            if (currentPlaybackTimeInMilliseconds > endTimeInMilliseconds) {
                final TimeSpan seekPosition = TimeSpan.fromMilliseconds(endTimeInMilliseconds);
                final PlaybackState outgoingState = this.getState();
                enqueueAction(new SeekAction(seekPosition, outgoingState, seekCause));
                return;
            } else if (currentPlaybackTimeInMilliseconds < startTimeInMilliseconds) {
                long timeWindowStartThresholdInMs = mPlaybackLiveTimeWindowTracker.getTimeWindowStartThreshold();
                long currentPlaybackTimeInThreshold = startTimeInMilliseconds + timeWindowStartThresholdInMs;
                final TimeSpan seekPosition = TimeSpan.fromMilliseconds(currentPlaybackTimeInThreshold);
                final PlaybackState outgoingState = this.getState();
                enqueueAction((new SeekAction(seekPosition, outgoingState, seekCause)));
                DLog.logf("SeekAction enqueued with TimeWindowStartThresholdInMs: %s", timeWindowStartThresholdInMs);
                return;
            } else {
                //Dispatch summary
                mPlaybackStateDependencies.getEventTransport().postEvent(new AloysiusDiagnosticEvent("LiveWindowStartTimeThreshold", String.format(
                        Locale.US, "TimeWindowStartThresholdInMs: %s ", mPlaybackLiveTimeWindowTracker.getCurrentLiveWindowStartThreshold()),
                        AloysiusDiagnosticsState.Discrete));
                
                mPlaybackStateContext.getContentSession().getContext().getPlaybackEventReporter().reportMetric(QOSEventName.Information.toString(),
                        "LiveWindowStartTimeThreshold", null, String.format(Locale.US, "TimeWindowStartThresholdInMs: %s ",
                                mPlaybackLiveTimeWindowTracker.getCurrentLiveWindowStartThreshold()), null);
                mPlaybackLiveTimeWindowTracker.disableCurrentSessionTimeWindowStartThreshold();
            }
        }

        // The content session is told the player is attached and loaded before the renderer
        // resumes.
        mPlaybackStateContext.getContentSession().notifyPlayerBindStateChange(PlayerBindState.ATTACHED_LOADED);
        final MediaProfiler profiler = getProfiler();
        profiler.start(ProfilerTags.RESUME_RENDERER);
        mRenderer.resume();
        profiler.stop(ProfilerTags.RESUME_RENDERER);
        // Every entry restarts the baseline at the current playback time, and the FPS checker and
        // watchdog restart from that same instant, so time spent in other states is not counted
        // against them.
        mTimeOfLastStatusEventInNanoseconds = getPlaybackTimeInNanoseconds();
        mFpsChecker.reset(mTimeOfLastStatusEventInNanoseconds);
        mRendererActivityWatchdog.reset(mTimeOfLastStatusEventInNanoseconds);
        // Runs only on the first entry; later entries skip straight to the resume-flag reset.
        if (!mSentPlaybackStartEvent) {
            reportLifecycleProfilerMetrics();
            final int rendererStatusFlags = mPlaybackStateContext.getRendererStatusFlags();
            final ContentSessionContext contentSessionContext = mPlaybackStateContext.getContentSession().getContext();
            // Falls back to a fixed settings id when there are no heuristics.
            final String settingsId = heuristics == null ? "HeuristicsSettingsIdG2S2" : heuristics.getSettingsId();
            final StreamSelections streamSelections = contentSessionContext.getStreamSelections();
            final String audioCodec = streamSelections.getAudioStream().getFourCC();
            final int audioBitrate = streamSelections.getStartAudioQualityLevel().getBitrate();
            final String audioStreamSelectionParams = streamSelections.getSelectionParams();
            // The initial audio switch context is built from the selected audio stream's codec and
            // its starting quality bitrate, tagged as the stream-start change.
            final AudioAdaptationSetSwitchContext initialAudioAdaptationSetSwitchContext =
                    new AudioAdaptationSetSwitchContext(audioCodec, audioBitrate, "AudioAdaptationSetChange-Streamstart", audioStreamSelectionParams);
            DLog.devf("posting PlaybackStartEvent, event bus instance: %s", mPlaybackStateDependencies.getEventTransport());
            // The start event is timestamped with the baseline just taken, so it carries the same
            // time the FPS checker and watchdog were reset to.
            final PlaybackStartEvent playbackStartEvent = new PlaybackStartEvent(new TimeSpan(mTimeOfLastStatusEventInNanoseconds),
                    mPlaybackStateDependencies.getRendererScheme().getCapabilityDetector().getDeviceCapability(), null,
                    rendererStatusFlags, mPlaybackStateDependencies.getRendererScheme().getSchemeType().name(),
                    mPlaybackStateContext.getDecryptionContext().getDrmScheme().name(), getRenderer().getCodecInfo(), settingsId,
                    initialAudioAdaptationSetSwitchContext, streamSelections, contentSessionContext.getManifest().isHdr(), getConsumptionId(),
                    getAudioTrackId(), getLanguageCode(), mPlaybackStateContext.getSpecification().isLiveStream(),
                    contentSessionContext.getContentStoreType());
            // The same event object goes to the event bus and directly to the heuristics and
            // playback event reporters.
            postEvent(playbackStartEvent);
            getHeuristicsReporter().handlePlaybackStartEvent(playbackStartEvent);
            getPlaybackEventReporter().handlePlaybackStartEvent(playbackStartEvent);
            // Writes a QA log entry for the event that matches the renderer status flags.
            QALog.newQALog(VideoRenderer.RendererStatusFlags.getQAEvent(rendererStatusFlags));
            // Set only after every start report has been made; an exception above would leave it
            // false, so the next entry would try again.
            mSentPlaybackStartEvent = true;
            // The same formatted summary string is sent to both the QoS reporter and the
            // diagnostic event bus.
            if (mShouldReportMetaData) {
                final String eventMessage = String.format(Locale.US,
                        "isPatternTemplateManifest:%s, is_live:%s, is_dynamic:%s, manifest_refresh_enabled:%s, title:%s,"
                                + " appInstanceId:%s, DAG:%s, PVOR:%s, ROD:%s, SSAI:%s",
                        contentSessionContext.getManifest().isPatternTemplateManifest(),  
                        mPlaybackStateContext.getSpecification().isLiveStream(),
                        contentSessionContext.getManifest().isDynamic(),
                        contentSessionContext.isManifestRefreshEnabledForLive(),
                        mPlaybackStateContext.getSpecification().getTitleId(),
                        getPlaybackEventReporter().getAppInstanceId(),
                        PlayerConfigurationDiagnostics.getInstance().isDAGEnabled(),
                        PlayerConfigurationDiagnostics.getInstance().isPVOREnabled(),
                        PlayerConfigurationDiagnostics.getInstance().isRODEnabled(),
                        PlayerConfigurationDiagnostics.getInstance().isSSAIEnabled());
                
                contentSessionContext.getPlaybackEventReporter().reportMetric(QOSEventName.PlaybackSession.toString(), "StreamMetaData", null, eventMessage,
                        null);
                
                mPlaybackStateDependencies.getEventTransport().postEvent(
                        new AloysiusDiagnosticEvent("StreamMetaData", eventMessage, AloysiusDiagnosticsState.Discrete));
            }
        }
        // Re-arms the ResumeEvent for this entry; sendEventsOnExecute posts it once the
        // playback-time threshold has passed.
        mSentResumeEvent = false;
        mPlaybackStateContext.notifyPlaybackStarted();
    }

    /**
     * Each tick in Playing: optional stream seek-over handling, then event reporting and health
     * checks, then either end-of-stream handling or sample forwarding with buffering decisions.
     */
    @Override
    public void onExecute() throws MediaException {
        // a stream seek over is only attempted when both the audio and the video stream have a pending seek over
        if (mPendingAudioStreamSeekOverException != null && mPendingVideoStreamSeekOverException != null && attemptToHandleStreamSeekOver()) {
            // A handled seek-over ends the tick, so none of the event, render or buffer steps run
            // with stale stream state.
            return;
        }
        
        // A single playback time reading is shared by every check and event in this tick, so they
        // all agree.
        final long currentPlaybackTimeInNanoseconds = getPlaybackTimeInNanoseconds();
        sendEventsOnExecute(currentPlaybackTimeInNanoseconds);
        mFpsChecker.validateRenderedTimesMatchRealTime(currentPlaybackTimeInNanoseconds);
        mRendererActivityWatchdog.validateRendererTimestamp(currentPlaybackTimeInNanoseconds);

        // End of playback requires both that the streams have ended and that the renderer has
        // consumed all its samples; until both are true, samples keep flowing.
        if (mRenderer.haveStreamsReachedEnd()
                && mRenderer.isOutOfSamples()) {
            // Queued on every tick that meets the end condition; only the completed event is
            // guarded to fire once.
            enqueueAction(new PauseAction());
            if (!mSentPlaybackCompletedEvent) {
                // With a content session, the completed event also carries its context; without
                // one, the time-only form is posted.
                if (mPlaybackStateContext.getContentSession() != null) {
                    postEvent(new PlaybackCompletedEvent(new TimeSpan(currentPlaybackTimeInNanoseconds), false,
                            mPlaybackStateContext.getContentSession().getContext()));
                } else {
                    postEvent(new PlaybackCompletedEvent(new TimeSpan(currentPlaybackTimeInNanoseconds)));
                }
                mSentPlaybackCompletedEvent = true;
            }
        } else {
            final RendererSampleReceiver.ForwardSampleReturnCode returnCode = forwardSampleToRenderer();
            // A seek-over reported while forwarding ends the tick before subtitles and the play
            // position are updated, leaving the pending exceptions for the next tick's seek-over
            // check.
            if (returnCode == RendererSampleReceiver.ForwardSampleReturnCode.STREAM_SEEK_OVER_EXCEPTION) {
                return;
            }
            forwardSubtitlesToSubtitleEngine(currentPlaybackTimeInNanoseconds);
            // The session protocol's play position is updated only on ticks that actually
            // forwarded samples.
            getPlaybackSessionProtocol().setPlayPositionInNanos(currentPlaybackTimeInNanoseconds);
            
            // A full renderer or an empty source means no progress is possible right now, so the
            // tick sleeps instead of spinning.
            if ((returnCode == RendererSampleReceiver.ForwardSampleReturnCode.RENDERER_BUFFER_FULL)  
                    || (returnCode == RendererSampleReceiver.ForwardSampleReturnCode.NO_SAMPLES_AVAILABLE)) {
                sleep(mSleepTimeMillis);
            }
            // A starved renderer always leads to buffering. The warning and the retriable error
            // appear only when content management did not itself report buffering.
            if (mRenderer.needsMoreSamplesToContinuePlaying()) {
                if (returnCode != RendererSampleReceiver.ForwardSampleReturnCode.CONTENT_BUFFERING) {
                    // report so we can track
                    DLog.warnf("Renderer ran out of data without content management reporting buffering, return code: %s", returnCode);
                    postEvent(new RetriablePlaybackErrorEvent(new TimeSpan(currentPlaybackTimeInNanoseconds), new PlaybackException("Renderer ran out of"
                            + " data without content management reporting buffering.")));
                }
                // The data connection is re-established only when playback cannot resume from the
                // current time and, in addition, playback is restricted to buffered content, or
                // content view updates are not being waited for, or there are download errors.
                if (!canResumeFromTimeInNanos(currentPlaybackTimeInNanoseconds)
                            && (mPlaybackStateContext.getContentSession().getContext().getState().isPlaybackRestrictedToBufferedContent() || !waitForContentViewUpdates() || hasDownloadErrors())) {
                    ensureDataConnection();
                }
                enqueueAction(new BufferAction());
            } else if (returnCode == RendererSampleReceiver.ForwardSampleReturnCode.CONTENT_BUFFERING) {
                sleep(mSleepTimeMillis);
            }
        }
    }

    /**
     * Tells heuristics, if present, that playback stopped; it expects the content session and its
     * context to be set.
     */
    @Override
    public void onExit() {
        final Heuristics heuristics = mPlaybackStateContext.getContentSession().getContext().getHeuristics();
        if (heuristics != null) {
            heuristics.onPlaybackStateChange(HeuristicsPlaybackState.NotPlaying);
        }
    }

    /**
     * Posts at most one ResumeEvent and one StatusEvent per tick, plus any bitrate changes. Both
     * time checks use the absolute difference from the shared baseline, so a jump backwards counts
     * as well as forwards.
     */
    private void sendEventsOnExecute(final long currentPlaybackTimeInNanoseconds) {
        // Example: entering at 10 s with a 2 s threshold posts the ResumeEvent on the first tick
        // after 12 s, unless a StatusEvent has already moved the baseline forward.
        if (!mSentResumeEvent
                && Math.abs(currentPlaybackTimeInNanoseconds - mTimeOfLastStatusEventInNanoseconds) > mTimeToRenderedBeforePostingResumeInNanoseconds) {
            final ResumeEvent resumeEvent = new ResumeEvent(new TimeSpan(currentPlaybackTimeInNanoseconds));
            postEvent(resumeEvent);
            getPlaybackEventReporter().handleResumeEvent(resumeEvent);
            mSentResumeEvent = true;
        }

        // Example: with a 1 s interval and a baseline of 10 s, a tick at 11.2 s posts a status
        // event and moves the baseline to 11.2 s.
        if (Math.abs(currentPlaybackTimeInNanoseconds - mTimeOfLastStatusEventInNanoseconds) > mStatusEventIntervalInNanoseconds) {
            long stateUpdateTimestamp;
            // the renderer may not have a valid rendered timestamp yet
            long lastRenderedTimeStampInNanos = 0;
            try {
                lastRenderedTimeStampInNanos = mRenderer.getLastRenderedTimeStampInNanos();
            } catch (final InvalidRendererTimestampException e) {
                // keep 0 as the rendered timestamp
            }

            // Live timestamps become absolute. Example: a rendered time of 5 s (5,000,000,000 ns)
            // plus an availability start of 1,000 ms gives 6,000,000,000 ns.
            if (mPlaybackStateContext.getSpecification().isLiveStream()) {
                // state update timestamp for live stream has two parts: live stream start time and the offset value to that time
                long availabilityStartTime = mPlaybackStateContext.getContentSession().getContext().getManifest().getAvailabilityStartTimeMillis();
                stateUpdateTimestamp = lastRenderedTimeStampInNanos + TimeUnit.MILLISECONDS.toNanos(availabilityStartTime);
            } else {
                stateUpdateTimestamp = lastRenderedTimeStampInNanos;
            }

            // Without a content session the status event carries a null period id; otherwise it
            // carries the audio stream's period id at the current playback time.
            final ContentSession contentSession = mPlaybackStateContext.getContentSession();
            postEvent(new StatusEvent(currentPlaybackTimeInNanoseconds, stateUpdateTimestamp, mRenderer.getLastTimeStampPassedToRendererInNanos(SampleType
                    .VIDEO_SAMPLE),
                    mRenderer.getLastTimeStampPassedToRendererInNanos(SampleType.AUDIO_SAMPLE), mRenderer.getRendererPerformanceData(),
                    contentSession == null ? null
                            : contentSession.getContext().getStreamSelections().getAudioStream().getPeriodIdWithTimestampNanos(
                                    currentPlaybackTimeInNanoseconds)));
            // Moving the baseline here sets the spacing between status events and also affects the
            // resume check above.
            mTimeOfLastStatusEventInNanoseconds = currentPlaybackTimeInNanoseconds;
        }

        // check if we have a bitrate change to report
        sendBitrateChangeEvent(currentPlaybackTimeInNanoseconds, SampleType.AUDIO_SAMPLE);
        // Audio is checked before video, so when both change in the same tick their events post in
        // that order.
        sendBitrateChangeEvent(currentPlaybackTimeInNanoseconds, SampleType.VIDEO_SAMPLE);
    }

    /**
     * Sends the lifecycle profiler's collected metrics to a QoS reporter, which is tied to the
     * session's playback event reporter, and to a PMET reporter in one call; it expects a content
     * session to exist.
     */
    private void reportLifecycleProfilerMetrics() {
        final QosLifecycleProfilerReporter qosLifecycleProfilerReporter = new QosLifecycleProfilerReporter(mPlaybackStateContext.getContentSession()
                .getContext().getPlaybackEventReporter());
        final PmetLifecycleProfilerReporter pmetLifecycleProfilerReporter = new PmetLifecycleProfilerReporter();
        mPlaybackStateContext.getLifecycleProfiler().reportMetric(ImmutableList.of(qosLifecycleProfilerReporter,
                pmetLifecycleProfilerReporter));
    }

    /**
     * Example: last -1 and current 3000 posts a change from -1 to 3000 and stores 3000. A current
     * bitrate of 0 or below is ignored and the stored value stays, so it is never reported as a
     * change.
     */
    private void sendBitrateChangeEvent(final long currentPlaybackTimeInNanoseconds, final SampleType sampleType) {
        int lastBitrate = mLastBitrates.get(sampleType);
        int currentBitrate = getRenderer().getBitrate(sampleType);
        if ((currentBitrate > 0) && (currentBitrate != lastBitrate)) {
            postEvent(new BitrateChangeEvent(new TimeSpan(currentPlaybackTimeInNanoseconds), currentBitrate, lastBitrate, sampleType));
            mLastBitrates.put(sampleType, currentBitrate);
        }
    }

    /**
     * An empty consumption id is returned as null, the same as when there is no content session.
     */
    @Override
    @Nullable
    public String getConsumptionId() {
        if (mPlaybackStateContext.getContentSession() != null) {
            return Strings.emptyToNull(mPlaybackStateContext.getContentSession().getConsumptionId());
        } else {
            DLog.devf("ConsumptionId for the current title is not available");
            return null;
        }
    }

    /**
     * Returns the id of the selected audio track, or null for live streams.
     */
    @Nullable
    public String getAudioTrackId() {
        // A missing specification or content session fails with IllegalStateException rather than
        // returning null.
        final VideoSpecification videoSpecification = mPlaybackStateContext.getSpecification();
        Preconditions.checkState(videoSpecification != null, "videoSpecification must be nonnull here as we are in Playing State");
        if (videoSpecification.isLiveStream()) {
            return null;
        }
        Preconditions.checkState(mPlaybackStateContext.getContentSession() != null
                && mPlaybackStateContext.getContentSession().getContext() != null,
                "contentSession and contentSessionContext must be nonnull here as we are in Playing State");
        // An empty track id is turned into null.
        return Strings.emptyToNull(mPlaybackStateContext.getContentSession().getContext().getStreamSelections().getAudioStream().getAudioTrackId());
    }

    /**
     * Returns the language code of the selected audio track, or null if it is not available.
     */
    @Nullable
    public String getLanguageCode() {
        // A missing specification, content session or context fails with IllegalStateException
        // before any lookup.
        final VideoSpecification videoSpecification = mPlaybackStateContext.getSpecification();
        Preconditions.checkState(videoSpecification != null, "videoSpecification must be nonnull here as we are in Playing State");
        Preconditions.checkState(mPlaybackStateContext.getContentSession() != null
                && mPlaybackStateContext.getContentSession().getContext() != null,
                "contentSession and contentSessionContext must be nonnull here as we are in Playing State");
        final StreamIndex audioStream = mPlaybackStateContext.getContentSession().getContext().getStreamSelections().getAudioStream();
        if (videoSpecification.isLiveStream()) {
            //For live streams, use the language of the selected audio stream.
            return Strings.emptyToNull(audioStream.getLanguage());
        }
        // With a single audio track use its metadata, otherwise find the metadata matching the selected audio track id.
        final ImmutableList<AudioTrackMetadata> audioTracks = mPlaybackStateContext.getContentSession().getAudioTrackMetadataList();
        // With exactly one audio track its language is used without matching ids.
        if (audioTracks.size() == 1) {
            return Strings.emptyToNull(audioTracks.get(0).getLanguageCode());
        }
        
        // With several tracks the language comes from the entry whose id equals the selected track
        // id; an empty list or no match falls through to the warning and null.
        final String audioTrackId = getAudioTrackId();
        for (AudioTrackMetadata audioTrackMetadata : audioTracks) {
            // The comparison is made on each metadata entry's id, so a null selected id matches no
            // entry.
            if (audioTrackMetadata.getAudioTrackId().equals(audioTrackId)) {
                return Strings.emptyToNull(audioTrackMetadata.getLanguageCode());
            }
        }
        
        DLog.warnf("languageCode is not available in the audioTrackMetadataList");
        return null;
    }
}
