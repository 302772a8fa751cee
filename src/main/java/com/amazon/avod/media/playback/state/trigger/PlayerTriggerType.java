package com.amazon.avod.media.playback.state.trigger;

/**
 * The type of a trigger of a player's state machine; the standard triggers and those of ad-enabled
 * playback implement it.
 */
public interface PlayerTriggerType {
}
