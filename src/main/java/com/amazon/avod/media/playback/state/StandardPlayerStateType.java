package com.amazon.avod.media.playback.state;

/**
 * The states every player goes through.
 */
public enum StandardPlayerStateType implements PlayerStateType {
    UNINITIALIZED,
    PREPARED,
    COMPLETED,
    ERROR
}
