package com.amazon.avod.playback.player.states;

/**
 * The states of the playback state machine.
 */
public enum PlaybackState {
    Uninitialized,
    Initialized,
    Loading,
    Paused,
    Playing,
    Buffering,
    Seeking,
    Error,
    Shutdown
}
