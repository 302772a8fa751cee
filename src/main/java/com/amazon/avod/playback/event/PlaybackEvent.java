/*
 * Base of the playback events: it holds the content position an event was taken at and an optional
 * request id, both of which may be null and are fixed at construction.
 */
package com.amazon.avod.playback.event;

import com.amazon.avod.media.TimeSpan;

import javax.annotation.Nullable;

/**
 * An event of a playback session, taken at a position in the content.
 */
public abstract class PlaybackEvent {
    private final TimeSpan mPlaybackPosition;
    private final String mRequestId;

    /**
     * Leaves the request id null.
     */
    protected PlaybackEvent(@Nullable final TimeSpan playbackPosition) {
        this(playbackPosition, null);
    }

    protected PlaybackEvent(@Nullable final TimeSpan playbackPosition, @Nullable final String requestId) {
        mPlaybackPosition = playbackPosition;
        mRequestId = requestId;
    }

    @Nullable
    public TimeSpan getPlaybackPosition() {
        return mPlaybackPosition;
    }

    @Nullable
    public String getRequestId() {
        return mRequestId;
    }
}
