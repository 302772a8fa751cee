package com.amazon.avod.media.playback;

/**
 * Where a playback's content comes from: streamed, from a download, or from a session started ahead of time.
 */
public enum PlaybackDataSource {
    STREAMING,
    PARTIALLY_CACHED,
    FULLY_CACHED,
    SESSION_PRESTARTED,
    FULLY_CACHED_SESSION_PRESTARTED
}
