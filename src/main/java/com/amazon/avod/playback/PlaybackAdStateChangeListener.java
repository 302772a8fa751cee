package com.amazon.avod.playback;

/**
 * Told of the events of a playback that a PlaybackAdStateChangeListenerSet hands on.
 */
public interface PlaybackAdStateChangeListener {
    void onAdPlaybackLoaded();

    void onAdPlaybackPaused();

    void onAdPlaybackPlaying();

    void onAdPlaybackCompleted();
}
