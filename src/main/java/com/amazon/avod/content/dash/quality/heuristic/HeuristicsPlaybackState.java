package com.amazon.avod.content.dash.quality.heuristic;

/**
 * Whether the player is playing, as the heuristics are told.
 */
public enum HeuristicsPlaybackState {
    Playing,
    NotPlaying
}
