/*
 * Fills the paused renderer with samples until it reports it has enough to start, then enqueues a
 * Play action so the machine moves to Playing. onEnter clears the play flag and pauses the
 * renderer. It then either prepares decryption and output for a first start, or reports a buffer
 * start when playback had already begun. onExecute runs on each pass of the machine's worker and
 * forwards one sample per pass. It sleeps one tick when no sample was forwarded.
 */
package com.amazon.avod.playback.player.states;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.playback.BufferStartEvent;
import com.amazon.avod.playback.player.RendererSampleReceiver;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.BufferAction;
import com.amazon.avod.playback.player.actions.PlayAction;
import com.amazon.avod.playback.player.actions.StartAction;
import com.amazon.avod.util.DLog;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fills the renderer, not rendering, until it holds enough samples to play; then plays. Entered
 * with a StartAction it first sets the renderer's output.
 */
public final class BufferingState extends PlaybackEngineState {
    /**
     * Keeps onExecute from enqueueing more than one PlayAction per visit, since passes go on until
     * the queued action is handled. onEnter clears it on each entry.
     */
    private boolean mIsPlayEnqueued;

    BufferingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Buffering;
    }

    @Override
    public void onEnter(@Nullable final Action action) throws MediaException {
        mIsPlayEnqueued = false;
        getRenderer().pause();
        if (action instanceof StartAction) {
            final StartAction startAction = (StartAction) action;
            DLog.logf("Starting playback with renderer scheme %s, DRM scheme %s", startAction.getRendererSchemeType(),
                    startAction.getDrmScheme());
            mPlaybackStateContext.setDecryptionContext(mPlaybackStateDependencies.getDecryptionContextFactory()
                    .newDecryptionContext(startAction.getDrmScheme()));
            getRenderer().configureOutputDisplay(startAction.getOutputSettings());
        } else if (mPlaybackStateContext.hasPlaybackStarted()) {
            final BufferStartEvent bufferStartEvent = new BufferStartEvent(new TimeSpan(getPlaybackTimeInNanoseconds()),
                    action instanceof BufferAction && ((BufferAction) action).isCausedBySeek(), null);
            getPlaybackEventReporter().handleBufferStartEvent(bufferStartEvent);
            postEvent(bufferStartEvent);
        }
    }

    @Override
    public void onExecute() throws MediaException {
        // The gap is skipped only after both streams have reported a seek over. With only one
        // pending, forwarding goes on as usual.
        if (mPendingAudioStreamSeekOverException != null && mPendingVideoStreamSeekOverException != null
                && attemptToHandleStreamSeekOver()) {
            return;
        }
        final RendererSampleReceiver.ForwardSampleReturnCode returnCode = forwardSampleToRenderer();
        if (!mIsPlayEnqueued && !getRenderer().needsMoreSamplesToStartPlaying()) {
            enqueueAction(new PlayAction(getState()));
            mIsPlayEnqueued = true;
        } else if (returnCode != RendererSampleReceiver.ForwardSampleReturnCode.SAMPLE_FORWARDED) {
            sleep((int) mPlaybackStateDependencies.getConfig().getPlaybackStateMachineTickInterval().getTotalMilliseconds());
        }
    }
}
