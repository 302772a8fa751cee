package com.amazon.avod.playback.player.actions;

/**
 * A seek of the player's state machine.
 */
public class SeekAction {
    /**
     * Why a seek was made, as it is logged.
     */
    public enum SeekCause {
        LIVE_OUT_OF_WINDOW,
        LIVE_OUT_OF_WINDOW_BUFFER
    }
}
