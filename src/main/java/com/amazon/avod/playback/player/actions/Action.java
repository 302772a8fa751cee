package com.amazon.avod.playback.player.actions;

import javax.annotation.Nonnull;

/**
 * A request to the playback state machine; the current state maps it to the next state.
 */
public abstract class Action {
    @Nonnull
    public abstract ActionType getActionType();
}
