package com.amazon.avod.media.playback.state;

/**
 * The type of a state of a player's state machine; the standard states and those of ad-enabled
 * playback implement it.
 */
public interface PlayerStateType {
}
