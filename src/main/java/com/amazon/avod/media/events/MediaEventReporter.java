package com.amazon.avod.media.events;

/**
 * Turns a playback's events into media events for the media event queue, from initialize until
 * terminate.
 */
public interface MediaEventReporter {
    void initialize();

    void terminate();
}
