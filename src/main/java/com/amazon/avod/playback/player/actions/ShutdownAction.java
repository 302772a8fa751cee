package com.amazon.avod.playback.player.actions;

import javax.annotation.Nonnull;

/**
 * Ends the playback state machine; the renderer is disposed.
 */
public class ShutdownAction extends Action {
    private final boolean mFaceDestruction;

    /**
     * @param faceDestruction passed on to the renderer's dispose.
     */
    public ShutdownAction(final boolean faceDestruction) {
        mFaceDestruction = faceDestruction;
    }

    public boolean isFaceDestruction() {
        return mFaceDestruction;
    }

    @Nonnull
    @Override
    public ActionType getActionType() {
        return ActionType.Shutdown;
    }
}
