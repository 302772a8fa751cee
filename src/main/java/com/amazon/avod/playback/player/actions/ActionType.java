package com.amazon.avod.playback.player.actions;

/**
 * The kinds of {@link Action} the playback state machine handles.
 */
public enum ActionType {
    Initialize,
    Load,
    Start,
    Play,
    Pause,
    Buffer,
    Seek,
    Shutdown
}
