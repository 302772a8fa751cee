package com.amazon.avod.playback;

/**
 * Told of the events of a playback that a LiveEventStateListenerSet hands on.
 */
public interface LiveEventStateListener {
    void onEventEnd();
}
