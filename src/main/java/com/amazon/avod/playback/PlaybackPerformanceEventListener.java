package com.amazon.avod.playback;

/**
 * Told of the events of a playback that a PlaybackPerformanceEventListenerSet hands on.
 */
public interface PlaybackPerformanceEventListener {
    void onLowPerformance(PlaybackPerformanceReport performanceResults);
}
