package com.amazon.avod.playback;

/**
 * Told of the events of a playback that a LiveTimeWindowEventListenerSet hands on.
 */
public interface LiveTimeWindowEventListener {
    void onTimeWindowRestricted(long restrictedWindow);
}
