package com.amazon.avod.playback.player;

/**
 * Plays prepared content through a renderer.
 */
public interface VideoPlaybackEngine {
    long getCurrentPositionInNanos();
}
