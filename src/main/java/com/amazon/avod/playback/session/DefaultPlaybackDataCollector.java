package com.amazon.avod.playback.session;

import com.amazon.avod.util.DLog;

/**
 * The data collector of one playback session. The session gives it no data to keep, so its
 * shutdown only marks the end of the session's collection.
 */
class DefaultPlaybackDataCollector implements PlaybackDataCollector {
    private volatile boolean mIsShutdown = false;

    @Override
    public void shutdown() {
        if (!mIsShutdown) {
            mIsShutdown = true;
            DLog.devf("PlaybackDataCollector - shut down");
        }
    }
}
