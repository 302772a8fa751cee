package com.amazon.avod.playback.player.actions;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.playback.player.states.PlaybackState;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * A seek of the player's state machine.
 */
public class SeekAction extends Action {
    /**
     * Why a seek was made, as it is logged.
     */
    public enum SeekCause {
        LIVE_OUT_OF_WINDOW,
        LIVE_OUT_OF_WINDOW_BUFFER,
        USER
    }

    private final TimeSpan mSeekPosition;
    private final PlaybackState mOutgoingState;
    private final SeekCause mSeekCause;

    public SeekAction(@Nonnull final TimeSpan seekPosition, @Nonnull final PlaybackState outgoingState,
            @Nonnull final SeekCause seekCause) {
        mSeekPosition = Preconditions.checkNotNull(seekPosition, "seekPosition");
        mOutgoingState = Preconditions.checkNotNull(outgoingState, "outgoingState");
        mSeekCause = Preconditions.checkNotNull(seekCause, "seekCause");
    }

    @Nonnull
    public TimeSpan getSeekPosition() {
        return mSeekPosition;
    }

    /**
     * @return the state to return to once the seek is done.
     */
    @Nonnull
    public PlaybackState getOutgoingState() {
        return mOutgoingState;
    }

    @Nonnull
    public SeekCause getSeekCause() {
        return mSeekCause;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Seek;
    }
}
