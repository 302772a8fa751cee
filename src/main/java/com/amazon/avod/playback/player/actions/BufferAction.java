package com.amazon.avod.playback.player.actions;

import javax.annotation.Nonnull;

/**
 * Stops rendering until the renderer holds enough samples to play again.
 */
public class BufferAction extends Action {
    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Buffer;
    }
}
