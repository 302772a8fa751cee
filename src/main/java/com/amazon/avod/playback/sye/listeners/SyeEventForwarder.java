/*
 * Translates callbacks from an ISyePlayer into calls on PlaybackListenerProxy, events on
 * PlaybackEventTransport, and Aloysius reports. Player state changes drive start, pause, resume,
 * buffering and seek end, and the time-to-first-frame callback drives prepared and started.
 * onError switches to the next domain from SyeDomainVendingMachine; once none remains, it reports
 * a fatal error or a UDP block. Egress contact is checked by tasks on the shared executor, and
 * entering AIS without recovery arms a timeout that reports a UDP block unless the player leaves
 * AIS first. Every event takes its position from SyeTimelineHolder.
 */
package com.amazon.avod.playback.sye.listeners;

import com.amazon.avod.content.event.LiveStreamingRestartEvent;
import com.amazon.avod.event.PlaybackEventTransport;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.VideoResolution;
import com.amazon.avod.media.playback.PlaybackDataSource;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.internal.PlaybackListenerProxy;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporter;
import com.amazon.avod.media.playback.reporting.aloysius.PlaybackMediaEventReporters;
import com.amazon.avod.playback.PlaybackBufferEventType;
import com.amazon.avod.playback.PlaybackEventContext;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.event.playback.AudioTrackChangeEvent;
import com.amazon.avod.playback.event.playback.BufferStartEvent;
import com.amazon.avod.playback.event.playback.PauseEvent;
import com.amazon.avod.playback.event.playback.PlaybackLoadedEvent;
import com.amazon.avod.playback.event.playback.PlaybackStopEvent;
import com.amazon.avod.playback.event.playback.ResumeEvent;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.playback.sye.AudioCodecKt;
import com.amazon.avod.playback.sye.SyeDomainHolder;
import com.amazon.avod.playback.sye.SyeDomainVendingMachine;
import com.amazon.avod.playback.sye.events.SyeErrorEvent;
import com.amazon.avod.playback.sye.events.SyePlaybackStartEvent;
import com.amazon.avod.playback.sye.events.SyeUDPBlockEvent;
import com.amazon.avod.qos.reporter.HeuristicPlatform;
import com.amazon.avod.threading.Tickers;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.SyeConfig;
import com.google.common.base.Preconditions;
import com.google.common.base.Stopwatch;
import com.valvovik.sye.syeClient.ISyePlayer;
import com.valvovik.sye.syeClient.SyeSystem;
import com.valvovik.sye.syeClient.audio.ISyeAudioStreamInfo;
import com.valvovik.sye.syeClient.audio.ISyeAudioTrack;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerError;
import com.valvovik.sye.syeClient.generated.enums.SyePlayerState;
import com.valvovik.sye.syeClient.playerListeners.IAudioTrackListener;
import com.valvovik.sye.syeClient.playerListeners.IEgressInfoListener;
import com.valvovik.sye.syeClient.playerListeners.IErrorListener;
import com.valvovik.sye.syeClient.playerListeners.IStateChangeListener;
import com.valvovik.sye.syeClient.playerListeners.IStatusListener;
import com.valvovik.sye.syeClient.playerListeners.ITeardownListener;
import com.valvovik.sye.syeClient.playerListeners.IVideoTrackListener;
import com.valvovik.sye.syeClient.status.SyeFrontendInfo;
import com.valvovik.sye.syeClient.video.ISyeVideoStreamInfo;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Listens to {@link ISyePlayer} events and translate them to {@link PlaybackListenerProxy} and {@link PlaybackEventTransport} events.
 */
// TODO : Also need to handle buffer start reported by playback thread.
// TODO : Need reporting on disconnect of error event.
@ThreadSafe
public class SyeEventForwarder implements IStateChangeListener, IVideoTrackListener, IAudioTrackListener, ITeardownListener,
        IErrorListener, IEgressInfoListener, IStatusListener, ISeekActionListener {
    /**
     * Generally GPlayer break breaks and recreates the renderer plugin throughout the entire playback session. However with {@link ISyePlayer}, we
     * have only 1 renderer plugin and it will only be destroyed when player is locked down on the server. We do need a renderer plugin to be used in
     * vmm, therefore defining one specifically for {@link ISyePlayer}.
     */
    private static final String SYE_RENDERER_SCHEME = "SyeVideoPlayer";
    private final ISyePlayer mSyePlayer;
    private final PlaybackListenerProxy mPlaybackListenerProxy;
    private final PlaybackEventTransport mPlaybackEventBus;
    private final SyeTimelineHolder mTimelineHolder;
    private final SyeDomainVendingMachine mSyeDomainVendingMachine;
    private final ScheduledExecutorService mExecutor;
    private final SyeConfig mConfig;
    private final PlaybackMediaEventReporters mReporters;
    private final VideoSpecification mVideoSpecification;
    private final AloysiusPlaybackReporter mAloysiusPlaybackReporter;
    /**
     * Set once, on the first Loading to Playing transition. It gates resume, seek and unexpected
     * buffering, so none of these are reported before playback has begun.
     */
    private boolean mHasStarted = false;
    /**
     * True from an unexpected buffer start (AIS, Stalled or Error) until the next Playing state,
     * so one interruption yields exactly one buffer start and one buffer end.
     */
    private boolean mInterrupted = false;
    /**
     * Set by onSeekStart and cleared on the next Playing state, which then reports the seek end.
     */
    private boolean mSeekStarted = false;

    /**
     * Guards onTimeToFirstFrame so its start sequence runs once even if the callback repeats
     * before mHasStarted is set.
     */
    private boolean mTimeToFirstFrameReported = false;
    /**
     * Pending AIS timeout, read and written under this object's lock and compared by identity
     * inside the scheduled task.
     */
    private ScheduledFuture<?> mAISTimeoutFuture;
    /**
     * Volatile because these flags are written by player callbacks and read inside tasks run on
     * mExecutor.
     */
    private volatile boolean mHasContactedEgress = false;
    private volatile boolean mHasContactedFrontend = false;
    /**
     * Started by the first egress allocation seen before start; its running state also keeps
     * onEgressAllocated from scheduling a second check.
     */
    private Stopwatch mEgressContactingStopwatch = Stopwatch.createUnstarted(Tickers.androidTicker());

    /**
     * Creates {@link SyeEventForwarder}.
     */
    public SyeEventForwarder(
            @Nonnull final ISyePlayer syePlayer,
            @Nonnull final PlaybackListenerProxy playbackListenerProxy,
            @Nonnull final PlaybackEventTransport eventTransport,
            @Nonnull final SyeTimelineHolder timelineHolder,
            @Nonnull final SyeDomainVendingMachine syeDomainVendingMachine,
            @Nonnull final ScheduledExecutorService executor,
            @Nonnull final SyeConfig config,
            @Nonnull final PlaybackMediaEventReporters reporters,
            @Nonnull final VideoSpecification videoSpecification) {
        mSyePlayer = Preconditions.checkNotNull(syePlayer, "syePlayer");
        mPlaybackListenerProxy = Preconditions.checkNotNull(playbackListenerProxy, "playbackListenerProxy");
        mPlaybackEventBus = Preconditions.checkNotNull(eventTransport, "eventTransport");
        mTimelineHolder = Preconditions.checkNotNull(timelineHolder, "timelineHolder");
        mSyeDomainVendingMachine = Preconditions.checkNotNull(syeDomainVendingMachine, "syeDomainVendingMachine");
        mExecutor = Preconditions.checkNotNull(executor, "executor");
        mConfig = Preconditions.checkNotNull(config, "config");
        mReporters = Preconditions.checkNotNull(reporters, "reporters");
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "specification");

        // Cached once here, while onError still fetches the playback reporter from mReporters.
        mAloysiusPlaybackReporter = mReporters.getPlaybackReporter();
    }

    // IErrorListener
    // TODO: add metrics and failover
    @Override
    public void onFrontendError(@Nonnull final SyePlayerError error, @Nonnull final SyeFrontendInfo frontendInfo, @Nonnull final String message) {
        DLog.warnf("SyeEventForwarder#onFrontendError %s : %s : %s", error, message, frontendInfo);
    }

    // IEgressInfoListener
    @Override
    public void onFrontendSuccess(@Nonnull final SyeFrontendInfo frontendInfo) {
        mHasContactedFrontend = true;
        DLog.logf("SyeEventForwarder#onFrontendSuccess : %s, %s", frontendInfo, mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId());
    }

    // IErrorListener
    @Override
    public void onStreamingError(@Nonnull final SyePlayerError error, @Nonnull final String message) {
        DLog.warnf("SyeEventForwarder#onStreamingError %s : %s", error, message);
        // Passed false here, while onError passes true once no domain is left to try.
        mPlaybackEventBus.postEvent(new SyeErrorEvent(error, message, false));
    }

    // IErrorListener
    @Override
    public void onErrorRetry(@Nonnull final SyePlayerError error, @Nonnull final String message, int attempt) {
        //no-op
    }

    // IErrorListener
    @Override
    public void onError(@Nonnull final SyePlayerError error, @Nonnull final String message) {
        DLog.errorf("%s: %s", error, message);

        // Timeshift out of range is handled by jumping to live on the current channel and returns
        // before any domain switch.
        if (SyePlayerError.TimeshiftOutOfRange.equals(error)) {
            DLog.warnf("Encountered %s, attempting to play from live", error);
            mSyePlayer.playFromLive(mSyeDomainVendingMachine.currentSyeDomain().getChannelId());
            return;
        }

        // Read before nextSyeDomain so the restart event below can carry the consumption id that
        // was in use when the error happened.
        final String consumptionId = mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId();
        final SyeDomainHolder syeDomainHolder = mSyeDomainVendingMachine.nextSyeDomain();
        // A null holder means no domain remains to try, as the logging in the else branch states.
        if (syeDomainHolder != null) {
            DLog.logf("SyeEventForwarder#onError, switching to SyeDomain %s : %s", syeDomainHolder.getSyeDomain().getBaseUrl(),
                    syeDomainHolder.getSyeDomain().getName());
            DLog.logf("SyeEventForwarder#onError, switching consumptionId from %s : to %s", consumptionId, syeDomainHolder.getConsumptionId());

            mReporters.getPlaybackReporter().updateConsumptionId(syeDomainHolder.getConsumptionId());

            // Move traffic to another domain
            final SyeSystem syeSystem = new SyeSystem(syeDomainHolder.getSyeDomain(), syeDomainHolder.getToken());
            mSyePlayer.updateSyeSystem(syeSystem);

            //TODO: For now assume that playback session is live, add VOD when required
            mSyePlayer.playResume();

            // The origin switch is reported only when this session had reached both frontend and
            // egress; its first argument is read from currentSyeDomain after the switch, and its
            // last is the id captured before it.
            if (mHasContactedFrontend && mHasContactedEgress) {
                final LiveStreamingRestartEvent restartEvent =
                        LiveStreamingRestartEvent.newOriginSwitchEvent(
                                mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId(),
                                null,
                                System.currentTimeMillis(),
                                false,
                                null,
                                null,
                                consumptionId);
                mReporters.getAloysiusFailoverReporter().handleLiveStreamingRestartEvent(restartEvent);
            }

        } else {
            // Reaching the frontend but never contacting egress is reported as UDP blocked instead
            // of as the player error.
            if (mHasContactedFrontend && !mHasContactedEgress) {
                DLog.warnf("SyeEventForwarder#onError, SyeDomains are exhausted, Egress not contacted, notifying UDP_BLOCKED");
                mPlaybackEventBus.postEvent(new SyeUDPBlockEvent());
                mPlaybackListenerProxy.onError(SyeMediaErrorCodeExtra.UDP_BLOCKED);
            } else {

                DLog.warnf("SyeEventForwarder#onError, SyeDomains are exhausted, notifying error");
                // TODO : Need more error handling
                mPlaybackEventBus.postEvent(new SyeErrorEvent(error, message, true));
                mPlaybackListenerProxy.onError(new SyeMediaErrorCode(error, message));
            }
        }
    }

    // IStateChangeListener
    @Override
    public void onStateChange(@Nonnull final SyePlayerState oldState,
                              @Nonnull final SyePlayerState newState) {
        DLog.logf("SyeEventForwarder#onStateChange from %s -> %s", oldState, newState);

        // The position is read once and shared by every event this transition emits.
        final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();
        final TimeSpan currentPosition = TimeSpan.fromMilliseconds(currentPosUtcMillis);

        // Leaving AIS cancels its timeout before the new state is handled, so a move from AIS to
        // any other state stops the timer from reporting a UDP block.
        switch(oldState) {
            case AIS:
                clearAISHandleTimeout();
                break;
            default:
                break;
        }
        switch(newState) {
            case AIS:
                // without egress contact the stream is treated as UDP blocked, otherwise wait for recovery up to a timeout.
                if (!mHasContactedEgress) {
                    mPlaybackEventBus.postEvent(new SyeUDPBlockEvent());
                    mPlaybackListenerProxy.onError(SyeMediaErrorCodeExtra.UDP_BLOCKED);
                } else {
                    setAISHandleTimeout();
                }
                // Only the first interruption after start reports a buffer start; a later AIS,
                // Stalled or Error while mInterrupted is set adds none.
                if (mHasStarted && !mInterrupted) {
                    mPlaybackListenerProxy.onBufferStart(PlaybackBufferEventType.UNEXPECTED,
                      new PlaybackEventContext(currentPosUtcMillis), null);
                    final BufferStartEvent aisBufferStartEvent = new BufferStartEvent(currentPosition, false, null);
                    mPlaybackEventBus.postEvent(aisBufferStartEvent);
                    mAloysiusPlaybackReporter.handleBufferStartEvent(aisBufferStartEvent);
                    mInterrupted = true;
                }
                break;
            case Stopped:
                // treat stopped event as pause when player is not in idle state.
                mPlaybackListenerProxy.onPause(new PlaybackEventContext(currentPosUtcMillis));
                // This case does not check mHasStarted, so every Stopped state reports a pause to
                // the proxy, the bus and the Aloysius reporter.
                final PauseEvent pauseEvent = new PauseEvent(currentPosition);
                mPlaybackEventBus.postEvent(pauseEvent);
                mAloysiusPlaybackReporter.handlePauseEvent(pauseEvent);
                break;
            case Loading:
                // Before start, Loading opens INITIAL_LOADING buffering, which onTimeToFirstFrame
                // closes with the matching buffer end.
                if (!mHasStarted) {
                    mPlaybackListenerProxy.onBufferStart(PlaybackBufferEventType.INITIAL_LOADING,
                            new PlaybackEventContext(currentPosUtcMillis), null);
                }
                // ignore callback when player is resuming from pause/buffering
                break;
            case Playing:
                // treat playing event a resume when player is not resuming from idle/ready/loading state.
                if (mHasStarted) {
                    mPlaybackListenerProxy.onResume(new PlaybackEventContext(currentPosUtcMillis));
                    final ResumeEvent resumeEvent = new ResumeEvent(currentPosition);
                    mPlaybackEventBus.postEvent(resumeEvent);
                    mAloysiusPlaybackReporter.handleResumeEvent(resumeEvent);

                    // A seek begun in onSeekStart ends at the first Playing state after it.
                    if (mSeekStarted) {
                        mPlaybackListenerProxy.onSeekEnd(new PlaybackEventContext(currentPosUtcMillis));
                        mSeekStarted = false;
                    }

                    // If last event was error event then we are in buffering state.
                    if (mInterrupted) {
                        mPlaybackListenerProxy.onBufferEnd(PlaybackBufferEventType.UNEXPECTED,
                                new PlaybackEventContext(currentPosUtcMillis));
                    }

                    mInterrupted = false;
                }
                // emit playback started event on start of playback.
                if (!mHasStarted && oldState == SyePlayerState.Loading) {
                    // For example, Loading to Playing before start sets mHasStarted here, and
                    // because the resume block above ran first, this transition emits no resume. A
                    // first Playing reached from any other state leaves mHasStarted false.
                    final SyePlaybackStartEvent playbackStartEvent = new SyePlaybackStartEvent(currentPosition);
                    mPlaybackEventBus.postEvent(playbackStartEvent);
                    mAloysiusPlaybackReporter.handleSyePlaybackStartEvent(playbackStartEvent);
                    mHasStarted = true;
                }
                break;
            // Stalled and Error share the interruption handling of AIS but arm no timeout and
            // report no UDP block.
            case Stalled:
            case Error:
                if (mHasStarted && !mInterrupted) {
                    // treat unmapped event as buffer start if it is an interruption in normal playback.
                    mPlaybackListenerProxy.onBufferStart(PlaybackBufferEventType.UNEXPECTED,
                      new PlaybackEventContext(currentPosUtcMillis), null);
                    final BufferStartEvent bufferStartEvent = new BufferStartEvent(currentPosition, false, null);
                    mPlaybackEventBus.postEvent(bufferStartEvent);
                    mAloysiusPlaybackReporter.handleBufferStartEvent(bufferStartEvent);
                    mInterrupted = true;
                }
                break;
            default:
                break;
        }
    }

    // Ignored
    @Override
    public void onAvailableAudioTracks(@Nonnull final List<ISyeAudioTrack> availableAudioTracks) {
    }

    // IVideoTrackListener
    @Override
    public void onVideoStreamChange(@Nonnull final ISyeVideoStreamInfo videoStreamInfo) {
        // Only one resolution is known, so it is passed both as the current resolution and as the
        // sole entry of the available array.
        final VideoResolution videoResolution = new VideoResolution(videoStreamInfo.getWidth(), videoStreamInfo.getHeight());
        final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();

        mPlaybackListenerProxy.onVideoQualityChanged(videoStreamInfo.getBitrate(), videoResolution, new VideoResolution[] { videoResolution },
                new PlaybackEventContext(currentPosUtcMillis));
    }

    // IAudioTrackListener
    @Override
    public void onAudioStreamChange(@Nonnull final ISyeAudioStreamInfo audioStreamInfo) {
        final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();

        // The codec is mapped from the Sye codec and profile through AudioCodecKt.
        mPlaybackListenerProxy.onAudioQualityChanged(audioStreamInfo.getSampleRate(), AudioCodecKt.fromSyeAudioCodec(audioStreamInfo.getCodec(), audioStreamInfo.getCodecProfile()),
                new PlaybackEventContext(currentPosUtcMillis));

        final TimeSpan currentPosition = TimeSpan.fromMilliseconds(currentPosUtcMillis);
        final String audioTrackLang = audioStreamInfo.getLanguage();
        // The language string is reused as the downloadable id in the event below.
        final String downloadableId = audioTrackLang;
        mReporters.getAloysiusInteractionReporter().reportAudioTrackChange();
        mPlaybackEventBus.postEvent(new AudioTrackChangeEvent(currentPosition, audioTrackLang, mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId(), downloadableId));
    }

    // ITeardownListener
    @Override
    public void onTeardown() {
        final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();
        // Reports stop first, then posts a PlaybackStopEvent with the fixed Sye renderer scheme
        // and DrmScheme.NONE, and reports termination last.
        mPlaybackListenerProxy.onStop(new PlaybackEventContext(currentPosUtcMillis));
        final TimeSpan timeSpan = TimeSpan.fromMilliseconds(currentPosUtcMillis);
        mPlaybackEventBus.postEvent(new PlaybackStopEvent(timeSpan, SYE_RENDERER_SCHEME, DrmScheme.NONE.toString()));
        mPlaybackListenerProxy.onTerminated();
    }

    @Override
    public void onEgressAllocated(final int egressConnectionId) {
        // Only the first allocation before start arms the check; a running stopwatch blocks
        // repeats, and allocations after start arm nothing.
        if (!mHasStarted && !mEgressContactingStopwatch.isRunning()) {
            mEgressContactingStopwatch.start();
            // After getEgressContactTimeThresholdMillis, the task reports UDP blocked if
            // onEgressContact has not yet set the flag.
            mExecutor.schedule(() -> {
                if (!mHasContactedEgress) {
                    mPlaybackEventBus.postEvent(new SyeUDPBlockEvent());
                    mPlaybackListenerProxy.onError(SyeMediaErrorCodeExtra.UDP_BLOCKED);
                }
            } , mConfig.getEgressContactTimeThresholdMillis(), TimeUnit.MILLISECONDS);
        }
    }

    @Override
    public void onEgressContact(final int egressConnectionId) {
        // on egress reconnect, traffic is already flowing from egress.
        // presumably it should be fine, forward event only before start.
        if (!mHasStarted) {
            DLog.logf("SyeEventForwarder#onEgressContact after %s ms", mEgressContactingStopwatch.elapsed(TimeUnit.MILLISECONDS));
            // Contact after start leaves the flag as it was, so onError and the AIS handling judge
            // egress by what happened before playback began.
            mHasContactedEgress = true;
        }
    }

    // IStatusListener
    @Override
    public synchronized void onTimeToFirstFrame(final int egressTTFFMillis, final int totalTTFFMillis) {
        DLog.logf("SyeEventForwarder#onTimeToFirstFrame - egressTTFFMillis %s,  totalTTFFMillis %s", egressTTFFMillis, totalTTFFMillis);
        // Calls made after mHasStarted is set only log a restart.
        if (!mHasStarted) {
            if (mTimeToFirstFrameReported) {
                DLog.logf("SyeEventForwarder#onTimeToFirstFrame - Dropping duplicate call");
                return;
            }
            mTimeToFirstFrameReported = true;

            final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();
            final TimeSpan currentPosition = TimeSpan.fromMilliseconds(currentPosUtcMillis);
            // Reports, in order, prepared, start, the end of the INITIAL_LOADING buffering opened
            // in onStateChange, and then started.
            mPlaybackListenerProxy.onPrepared(PlaybackDataSource.STREAMING);
            mPlaybackListenerProxy.onStart(new PlaybackEventContext(currentPosUtcMillis));
            mPlaybackListenerProxy.onBufferEnd(PlaybackBufferEventType.INITIAL_LOADING, new PlaybackEventContext(currentPosUtcMillis));
            mPlaybackListenerProxy.onStarted(PlaybackDataSource.STREAMING);

            final String consumptionId = mSyeDomainVendingMachine.currentSyeDomain().getConsumptionId();
            final PlaybackLoadedEvent playbackLoadedEvent = new PlaybackLoadedEvent(currentPosition, consumptionId);
            mPlaybackEventBus.postEvent(playbackLoadedEvent);
            mAloysiusPlaybackReporter.handlePlaybackLoadedEvent(playbackLoadedEvent);

            // Heuristic reporting is skipped when the specification has no playback settings; an
            // absent settings id is passed as null.
            if (mVideoSpecification.getPlaybackSettings() != null) {
                mReporters.getAloysiusPlayerHeuristicReporter().reportAloysiusPlayerHeuristicEvent(mVideoSpecification.getPlaybackSettings().getSettingsId().orNull(), HeuristicPlatform.Miyagi);
            }

            DLog.logf("SyeEventForwarder#onTimeToFirstFrame - Player started");
        } else {
            DLog.logf("SyeEventForwarder#onTimeToFirstFrame - Player restarted");
        }
    }

    /**
     * Arms the AIS timeout for getMaxRetryTimeoutMillis. The one-element array lets the task
     * compare itself with mAISTimeoutFuture. Because this method holds the lock while it stores
     * the future, the task cannot pass its synchronized check before the store. A timeout that has
     * been cleared or replaced by a later call makes its task return without reporting.
     */
    private synchronized void setAISHandleTimeout() {
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        self[0] = mExecutor.schedule(() -> {
            synchronized (this) {
                if (mAISTimeoutFuture != self[0]) {
                    return;
                }
                mAISTimeoutFuture = null;
            }
            // Reporting happens outside the lock, after the future has been cleared.
            mPlaybackEventBus.postEvent(new SyeUDPBlockEvent());
            mPlaybackListenerProxy.onError(SyeMediaErrorCodeExtra.UDP_BLOCKED);
        }, mConfig.getMaxRetryTimeoutMillis(), TimeUnit.MILLISECONDS);
        mAISTimeoutFuture = self[0];
    }

    /**
     * Called when leaving AIS. cancel(true) may interrupt a running task, and nulling the field
     * makes a task already waiting on the lock return through its identity check.
     */
    private synchronized void clearAISHandleTimeout() {
        if (mAISTimeoutFuture != null) {
            mAISTimeoutFuture.cancel(true);
            mAISTimeoutFuture = null;
        }
    }

    // ISeekActionListener
    @Override
    public void onSeekStart(final long seekPositionUtcMillis) {
        final long currentPosUtcMillis = mTimelineHolder.getCurrentPosUtcMillis();
        final TimeSpan currentPosition = TimeSpan.fromMilliseconds(currentPosUtcMillis);
        final TimeSpan seekTo = TimeSpan.fromMilliseconds(seekPositionUtcMillis);

        // Seeks before start are ignored entirely, so no seek end follows them.
        if (mHasStarted) {
            mReporters.getAloysiusInteractionReporter().reportSeekEvent(currentPosition, seekTo);
            mPlaybackListenerProxy.onSeekStart(currentPosition, new PlaybackEventContext(currentPosUtcMillis));
            final SeekStartEvent sysSeekStartEvent = new SeekStartEvent(currentPosition, seekTo, false);
            // This SeekStartEvent is handed to the Aloysius reporter only.
            mAloysiusPlaybackReporter.handleSeekStart(sysSeekStartEvent);
            mSeekStarted = true;
        }
    }
}
