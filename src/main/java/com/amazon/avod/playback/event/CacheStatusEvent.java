package com.amazon.avod.playback.event;

import com.amazon.avod.media.contentcache.CacheRecord;
import com.amazon.avod.media.playback.VideoSpecification;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reports whether the title of a session is played from the content cache: the cache record, or
 * null when the title is not cached.
 */
public class CacheStatusEvent {
    private final VideoSpecification mVideoSpecification;
    private final CacheRecord mCacheRecord;

    public CacheStatusEvent(@Nonnull final VideoSpecification videoSpecification, @Nullable final CacheRecord cacheRecord) {
        mVideoSpecification = Preconditions.checkNotNull(videoSpecification, "videoSpecification");
        mCacheRecord = cacheRecord;
    }
}
