/*
 * Play action that records the state playback was in when play was asked for, and checks that
 * state is non-null when made.
 */
package com.amazon.avod.playback.player.actions;

import com.amazon.avod.playback.player.states.PlaybackState;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Plays, coming from the given state.
 */
public class PlayAction extends Action {
    private final PlaybackState mOutgoingState;

    public PlayAction(@Nonnull final PlaybackState outgoingState) {
        // The caller supplies this state, which may differ from the machine's state by the time
        // the action is handled.
        mOutgoingState = Preconditions.checkNotNull(outgoingState, "outgoingState");
    }

    /**
     * @return the state that asked to play.
     */
    @Nonnull
    public PlaybackState getOutgoingState() {
        return mOutgoingState;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Play;
    }
}
