package com.amazon.avod.playback.session;

/**
 * Collects a playback session's diagnostic data while it plays; the session's shutdown stops it.
 */
public interface PlaybackDataCollector {
    void shutdown();
}
