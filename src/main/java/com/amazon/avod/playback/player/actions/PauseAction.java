/*
 * Pause action with no data; its Pause type is all that sets it apart.
 */
package com.amazon.avod.playback.player.actions;

import javax.annotation.Nonnull;

/**
 * Pauses playback.
 */
public class PauseAction extends Action {
    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Pause;
    }
}
