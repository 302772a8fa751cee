package com.amazon.avod.media.contentcache;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.media.TimeSpan;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The video cache's record of one title it holds content for: how much is cached, from where in
 * the title, with which license and URLs.
 */
public interface CacheRecord extends Downloadable {
    /**
     * How much of the requested content the cache holds.
     */
    enum RecordState {
        PARTIALLY_CACHED,
        FULLY_CACHED
    }

    @Nonnull
    RecordState getCacheState();

    @Nonnull
    ContentSessionType getSessionType();

    /**
     * @return true where the cached content starts at the given position of the title.
     */
    boolean beginsAtTimestamp(@Nonnull TimeSpan timestamp);

    @Nullable
    String getOfflineKeyId();

    @Nullable
    PlaybackEnvelope getPlaybackEnvelope();
}
