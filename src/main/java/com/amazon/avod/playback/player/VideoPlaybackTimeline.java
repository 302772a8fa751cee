package com.amazon.avod.playback.player;

/**
 * The position of one playback on its content's timeline: where it was loaded or last moved to, or
 * how far it has been rendered. Written on the engine's worker, read from any thread.
 */
public class VideoPlaybackTimeline {
    private volatile long mPositionInNanos;

    public long getPositionInNanos() {
        return mPositionInNanos;
    }

    public void setPositionInNanos(final long positionInNanos) {
        mPositionInNanos = positionInNanos;
    }
}
