package com.amazon.avod.playback.player.states;

import com.amazon.avod.connectivity.NetworkConnectionManager;
import com.amazon.avod.content.ContentSession;
import com.amazon.avod.content.ContentSessionState;
import com.amazon.avod.content.exceptions.StreamSeekOverException;
import com.amazon.avod.content.smoothstream.manifest.StreamType;
import com.amazon.avod.media.framework.error.InvalidRendererTimestampException;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlaybackReporterInterface;
import com.amazon.avod.media.playback.reporting.aloysius.AloysiusPlayerHeuristicReporterInterface;
import com.amazon.avod.media.playback.support.VideoRenderer;
import com.amazon.avod.playback.PlaybackException;
import com.amazon.avod.playback.player.RendererSampleReceiver;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.ActionType;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Ticker;

import java.util.EnumMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A state of the playback state machine: it is entered with the action that led to it, executed
 * on every pass of the machine's worker until an action maps to another state, then exited.
 */
public abstract class PlaybackEngineState {
    protected static final long NANOSECONDS_IN_A_MILLISECOND = 1_000_000L;

    /**
     * For each state, the state each action leads to; an action not listed is dropped. Shutdown
     * leads to Shutdown from every state but Shutdown itself.
     */
    private static final Map<PlaybackState, Map<ActionType, PlaybackState>> TRANSITIONS = new EnumMap<>(PlaybackState.class);

    static {
        for (final PlaybackState state : PlaybackState.values()) {
            final Map<ActionType, PlaybackState> transitions = new EnumMap<>(ActionType.class);
            if (state != PlaybackState.Shutdown) {
                transitions.put(ActionType.Shutdown, PlaybackState.Shutdown);
            }
            TRANSITIONS.put(state, transitions);
        }
        TRANSITIONS.get(PlaybackState.Uninitialized).put(ActionType.Initialize, PlaybackState.Initialized);
        TRANSITIONS.get(PlaybackState.Initialized).put(ActionType.Load, PlaybackState.Loading);
        TRANSITIONS.get(PlaybackState.Loading).put(ActionType.Start, PlaybackState.Buffering);
        TRANSITIONS.get(PlaybackState.Buffering).put(ActionType.Play, PlaybackState.Playing);
        TRANSITIONS.get(PlaybackState.Buffering).put(ActionType.Pause, PlaybackState.Paused);
        TRANSITIONS.get(PlaybackState.Buffering).put(ActionType.Seek, PlaybackState.Seeking);
        TRANSITIONS.get(PlaybackState.Playing).put(ActionType.Pause, PlaybackState.Paused);
        TRANSITIONS.get(PlaybackState.Playing).put(ActionType.Buffer, PlaybackState.Buffering);
        TRANSITIONS.get(PlaybackState.Playing).put(ActionType.Seek, PlaybackState.Seeking);
        TRANSITIONS.get(PlaybackState.Paused).put(ActionType.Play, PlaybackState.Playing);
        TRANSITIONS.get(PlaybackState.Paused).put(ActionType.Buffer, PlaybackState.Buffering);
        TRANSITIONS.get(PlaybackState.Paused).put(ActionType.Seek, PlaybackState.Seeking);
        TRANSITIONS.get(PlaybackState.Seeking).put(ActionType.Buffer, PlaybackState.Buffering);
    }

    protected final PlaybackStateDependencies mPlaybackStateDependencies;
    protected final PlaybackStateContext mPlaybackStateContext;
    protected final Ticker mEventTicker;

    /**
     * Set when a stream's fragments can't go on from where they are; both are handled together by
     * {@link #attemptToHandleStreamSeekOver()}.
     */
    @Nullable
    protected StreamSeekOverException mPendingAudioStreamSeekOverException;
    @Nullable
    protected StreamSeekOverException mPendingVideoStreamSeekOverException;

    protected PlaybackEngineState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        mPlaybackStateDependencies = Preconditions.checkNotNull(playbackStateDependencies, "playbackStateDependencies");
        mPlaybackStateContext = Preconditions.checkNotNull(playbackStateContext, "playbackStateContext");
        mEventTicker = Preconditions.checkNotNull(eventTicker, "eventTicker");
    }

    @Nonnull
    public abstract PlaybackState getState();

    /**
     * Runs when the machine enters this state.
     * @param action the action that led here; null for the machine's first state.
     */
    public abstract void onEnter(@Nullable Action action) throws MediaException;

    /**
     * Runs on every pass of the machine while this is its state. By default it waits one tick of
     * the machine, so states with nothing to do don't spin.
     */
    public void onExecute() throws MediaException {
        sleep((int) mPlaybackStateDependencies.getConfig().getPlaybackStateMachineTickInterval().getTotalMilliseconds());
    }

    public void onExit() {
    }

    /**
     * @return the state the action leads to from this one, or null where this state keeps running
     *         (the action is dropped).
     */
    @Nullable
    public PlaybackState getNextState(@Nonnull final Action action) {
        return TRANSITIONS.get(getState()).get(action.getActionType());
    }

    @Nonnull
    public PlaybackStateContext getPlaybackStateContext() {
        return mPlaybackStateContext;
    }

    /**
     * @return the time the renderer has played up to, or the position the player last moved to
     *         where the renderer has rendered nothing yet.
     */
    public long getPlaybackTimeInNanoseconds() {
        try {
            final long renderedTimeInNanos = getRenderer().getLastRenderedTimeStampInNanos();
            mPlaybackStateDependencies.getPlaybackTimeline().setPositionInNanos(renderedTimeInNanos);
            return renderedTimeInNanos;
        } catch (final InvalidRendererTimestampException e) {
            return mPlaybackStateDependencies.getPlaybackTimeline().getPositionInNanos();
        }
    }

    /**
     * @return the consumption id of the content session, or null where there is none.
     */
    @Nullable
    public String getConsumptionId() {
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        return contentSession == null ? null : Strings.emptyToNull(contentSession.getConsumptionId());
    }

    protected void enqueueAction(@Nonnull final Action action) {
        mPlaybackStateDependencies.getActionQueue().enqueueAction(action);
    }

    protected void postEvent(@Nonnull final Object event) {
        mPlaybackStateDependencies.getEventTransport().postEvent(event);
    }

    @Nonnull
    protected VideoRenderer getRenderer() {
        return mPlaybackStateDependencies.getRenderer();
    }

    @Nonnull
    protected MediaProfiler getProfiler() {
        return mPlaybackStateDependencies.getProfiler();
    }

    @Nonnull
    protected AloysiusPlaybackReporterInterface getPlaybackEventReporter() {
        return mPlaybackStateDependencies.getAloysiusPlaybackReporter();
    }

    @Nonnull
    protected AloysiusPlayerHeuristicReporterInterface getHeuristicsReporter() {
        return mPlaybackStateDependencies.getAloysiusPlayerHeuristicReporter();
    }

    /**
     * @return the state the content session and the player share, where the player records how
     *         far it has played.
     */
    @Nonnull
    protected ContentSessionState getPlaybackSessionProtocol() {
        return Preconditions.checkNotNull(mPlaybackStateContext.getContentSession(), "contentSession").getContext().getState();
    }

    protected void sleep(final int sleepTimeMillis) {
        if (sleepTimeMillis <= 0) {
            return;
        }
        try {
            Thread.sleep(sleepTimeMillis);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Hands the renderer the next sample it needs. A stream that must seek over a gap is recorded
     * as pending, for {@link #attemptToHandleStreamSeekOver()}.
     */
    @Nonnull
    protected RendererSampleReceiver.ForwardSampleReturnCode forwardSampleToRenderer() throws MediaException {
        final RendererSampleReceiver receiver = mPlaybackStateDependencies.getSampleReceiver();
        try {
            return receiver.forwardSample();
        } catch (final StreamSeekOverException e) {
            DLog.warnf("Stream seek over while forwarding samples: %s", e);
            if (e.getStreamType() == StreamType.AUDIO) {
                mPendingAudioStreamSeekOverException = e;
            } else {
                mPendingVideoStreamSeekOverException = e;
            }
            return RendererSampleReceiver.ForwardSampleReturnCode.STREAM_SEEK_OVER_EXCEPTION;
        }
    }

    /**
     * Hands the subtitles engine the subtitles due by the given time.
     */
    protected void forwardSubtitlesToSubtitleEngine(final long currentPlaybackTimeInNanoseconds) {
        mPlaybackStateDependencies.getSampleReceiver().forwardSubtitles(mPlaybackStateContext.getSubtitlesEngine(),
                currentPlaybackTimeInNanoseconds);
    }

    /**
     * Moves both streams past the gap they reported, to the later of the two times they must seek
     * to, and drops what the renderer held.
     * @return true where a seek over was handled.
     */
    protected boolean attemptToHandleStreamSeekOver() throws MediaException {
        if (mPendingAudioStreamSeekOverException == null || mPendingVideoStreamSeekOverException == null) {
            return false;
        }
        final long seekToTimeInNanos = Math.max(mPendingAudioStreamSeekOverException.getSeekToTimeInNanos(),
                mPendingVideoStreamSeekOverException.getSeekToTimeInNanos());
        mPendingAudioStreamSeekOverException = null;
        mPendingVideoStreamSeekOverException = null;
        DLog.logf("Seeking both streams over to %d ns", seekToTimeInNanos);
        getRenderer().flush();
        mPlaybackStateDependencies.getSampleReceiver().seekToNanos(seekToTimeInNanos);
        mPlaybackStateDependencies.getPlaybackTimeline().setPositionInNanos(seekToTimeInNanos);
        return true;
    }

    /**
     * @return whether the content holds the samples to play on from the given time.
     */
    protected boolean canResumeFromTimeInNanos(final long timeInNanos) {
        return mPlaybackStateDependencies.getSampleReceiver().hasSamplesAtNanos(timeInNanos);
    }

    /**
     * @return whether more content can still come for the session: a live stream whose manifest
     *         is refreshed.
     */
    protected boolean waitForContentViewUpdates() {
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        return contentSession != null && mPlaybackStateContext.getSpecification() != null
                && mPlaybackStateContext.getSpecification().isLiveStream()
                && contentSession.getContext().isManifestRefreshEnabledForLive();
    }

    protected boolean hasDownloadErrors() {
        return mPlaybackStateDependencies.getSampleReceiver().hasDownloadErrors();
    }

    /**
     * Fails where the content can't be fetched over the device's connection: none at all, or a WAN
     * connection that the session may not stream or download over.
     */
    protected void ensureDataConnection() throws PlaybackException {
        final NetworkConnectionManager networkConnectionManager = mPlaybackStateDependencies.getNetworkConnectionManager();
        if (!networkConnectionManager.hasDataConnection()) {
            throw new PlaybackException(PlaybackException.PlaybackError.CONTENT_BUFFERING_NO_DATA_CONNECTION,
                    "No data connection to fetch content with");
        }
        final ContentSession contentSession = mPlaybackStateContext.getContentSession();
        if (contentSession != null && networkConnectionManager.hasWANConnection()
                && !contentSession.getContext().getState().isWANStreamingEnabled()) {
            throw new PlaybackException(contentSession.getContext().isDownload()
                    ? PlaybackException.PlaybackError.DOWNLOAD_CONTENT_BUFFERING_CONNECTION_RESTRICTED
                    : PlaybackException.PlaybackError.PLAYBACK_CONTENT_BUFFERING_CONNECTION_RESTRICTED,
                    "Content may not be fetched over a WAN connection");
        }
    }
}
