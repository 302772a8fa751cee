package com.amazon.avod.playback;

/**
 * Where in the content a playback event happened: the position as wall-clock time (UTC, in milliseconds).
 */
public class PlaybackEventContext {
    private final long mPositionUtcMillis;

    public PlaybackEventContext(final long positionUtcMillis) {
        mPositionUtcMillis = positionUtcMillis;
    }

    public long getPositionUtcMillis() {
        return mPositionUtcMillis;
    }
}
