package com.amazon.avod.content.urlvending;

/**
 * Posted when a stream has reached its last playable fragment and the player should close.
 */
public class ClosePlayerEvent {
}
