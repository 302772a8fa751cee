package com.amazon.avod.content;

import javax.annotation.Nullable;

/**
 * Why content is fetched: to stream it now, to cache it ahead of (or while) playing, to download it, or to play
 * a download while it is still coming in.
 */
public enum ContentSessionType {
    STREAMING,
    STREAMING_CONTINUOUS,
    LIVE_CACHE,
    CONTENT_CACHE,
    DOWNLOAD,
    PROGRESSIVE_PLAYBACK;

    /**
     * @return whether the session streams its content rather than downloading it.
     */
    public static boolean isStreamingSession(@Nullable final ContentSessionType sessionType) {
        return sessionType == STREAMING || sessionType == STREAMING_CONTINUOUS || sessionType == LIVE_CACHE
                || sessionType == CONTENT_CACHE;
    }
}
