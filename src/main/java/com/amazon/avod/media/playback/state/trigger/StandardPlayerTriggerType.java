package com.amazon.avod.media.playback.state.trigger;

/**
 * The triggers every player answers to.
 */
public enum StandardPlayerTriggerType implements PlayerTriggerType {
    PREPARED,
    PLAY,
    PAUSE,
    SEEK,
    COMPLETED,
    ERROR,
    SHUTDOWN
}
