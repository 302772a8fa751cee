/*
 * Binds VideoCacheManager to PrioritizingVideoCacheManager, so each injection of the interface
 * receives the single shared instance of that class.
 */
package com.amazon.avod.media.contentcache;

import com.amazon.avod.media.contentcache.internal.PrioritizingVideoCacheManager;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the video cache manager.
 */
@Module
public class ContentCachingModule_Dagger {
    @Provides
    @Singleton
    VideoCacheManager provideCacheManager(PrioritizingVideoCacheManager cacheManager) {
        return cacheManager;
    }
}
