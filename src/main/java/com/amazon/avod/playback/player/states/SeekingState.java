package com.amazon.avod.playback.player.states;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.playback.event.playback.SeekStartEvent;
import com.amazon.avod.playback.player.actions.Action;
import com.amazon.avod.playback.player.actions.BufferAction;
import com.amazon.avod.playback.player.actions.SeekAction;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Moves playback to the seek's position: drops what the renderer holds, moves the streams there,
 * then buffers from there.
 */
public final class SeekingState extends PlaybackEngineState {
    SeekingState(@Nonnull final PlaybackStateDependencies playbackStateDependencies,
            @Nonnull final PlaybackStateContext playbackStateContext, @Nonnull final Ticker eventTicker) {
        super(playbackStateDependencies, playbackStateContext, eventTicker);
    }

    @Nonnull
    @Override
    public PlaybackState getState() {
        return PlaybackState.Seeking;
    }

    @Override
    public void onEnter(@Nullable final Action action) throws MediaException {
        Preconditions.checkArgument(action instanceof SeekAction, "SeekingState is entered by a SeekAction");
        final SeekAction seekAction = (SeekAction) action;
        final TimeSpan seekPosition = seekAction.getSeekPosition();
        DLog.logf("Seeking from %s to %s, cause: %s", seekAction.getOutgoingState(), seekPosition, seekAction.getSeekCause());

        final SeekStartEvent seekStartEvent = new SeekStartEvent(new TimeSpan(getPlaybackTimeInNanoseconds()), seekPosition, true);
        getPlaybackEventReporter().handleSeekStart(seekStartEvent);
        postEvent(seekStartEvent);

        getRenderer().pause();
        getRenderer().flush();
        mPendingAudioStreamSeekOverException = null;
        mPendingVideoStreamSeekOverException = null;
        mPlaybackStateDependencies.getSampleReceiver().seekToNanos(seekPosition.getTotalNanoSeconds());
        mPlaybackStateDependencies.getPlaybackTimeline().setPositionInNanos(seekPosition.getTotalNanoSeconds());
        enqueueAction(new BufferAction(true));
    }
}
