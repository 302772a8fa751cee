package com.amazon.avod.media.contentcache;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.util.DLog;
import com.google.common.base.Preconditions;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Holds live content sessions started ahead of playback, one per title, and knows which live
 * title is playing. A held session is handed out once: popping it takes it out of the cache.
 */
@ThreadSafe
public class LiveContentSessionCache {
    private final Map<String, ContentSession> mSessions = new HashMap<>();
    @Nullable private String mPlayingTitleId;

    /**
     * Marks {@code titleId} as the live title playing now.
     */
    public synchronized void notifyPlaybackPrepared(@Nonnull final String titleId) {
        mPlayingTitleId = Preconditions.checkNotNull(titleId, "titleId");
        DLog.logf("LiveCache: playback prepared for %s; %s sessions held", titleId, mSessions.size());
    }

    /**
     * @return the session held for {@code titleId}, taken out of the cache, or null when none is held.
     */
    @Nullable
    public synchronized ContentSession popFromCache(@Nonnull final String titleId) {
        Preconditions.checkNotNull(titleId, "titleId");
        return mSessions.remove(titleId);
    }

    /**
     * Marks that no live title plays any more.
     */
    public synchronized void notifyPlaybackTerminated() {
        DLog.logf("LiveCache: playback terminated for %s", mPlayingTitleId);
        mPlayingTitleId = null;
    }
}
