package com.amazon.avod.playback.player.actions;

import javax.annotation.Nonnull;

/**
 * Stops rendering until the renderer holds enough samples to play again.
 */
public class BufferAction extends Action {
    private final boolean mIsCausedBySeek;

    public BufferAction() {
        this(false);
    }

    /**
     * @param isCausedBySeek whether the buffering refills the renderer after a seek.
     */
    public BufferAction(final boolean isCausedBySeek) {
        mIsCausedBySeek = isCausedBySeek;
    }

    public boolean isCausedBySeek() {
        return mIsCausedBySeek;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Buffer;
    }
}
