/*
 * Fetches V2 playback resources from PRS and keeps them in a memory cache keyed by
 * PRSV2ResourceRequest, with one shared instance reached through getInstance. On a cache miss,
 * PlaybackResourcesCacheLoader picks a PlayerResourcesLoader by the request's video material type
 * and stores the Optional it returns. Each stored value is an Optional of the wrapper. The public
 * readers unwrap it to the resources themselves or pass it to the validator. load, put and a
 * failed validation in getValidatedResources each change the cached entry for a request.
 */
package com.amazon.avod.media.service.cache;

import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.service.PlaybackResourcesValidator;
import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.amazon.avod.playback.LifecycleProfiler;
import com.amazon.avod.playback.LifecycleProfilerFactory;
import com.amazon.avod.playbackresource.PlaybackResourceConfig;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.pmet.LifecycleProfilerMetrics;
import com.amazon.avod.pmet.PmetLifecycleProfilerReporter;
import com.amazon.avod.provider.module.impl.cache.CacheFactory;
import com.amazon.avod.prs.GetCombinedPlaybackResources;
import com.amazon.avod.prs.GetPlaybackResourcesFactory;
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest;
import com.amazon.avod.prs.GetPlaybackResourcesV2PlayerRequest;
import com.amazon.avod.prs.PRSV2ResourceRequest;
import com.amazon.avod.util.DLog;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableMap;

import java.util.Collections;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import javax.annotation.Nonnull;

/**
 * Helper class to fetch playback resources v2 and also manage its cache
 */

public class PlayerResourcesCacheV2 extends
        PlayerResourcesCacheBase<PRSV2ResourceRequest, PlaybackResourcesV2, PlaybackResourcesV2Wrapper> {

    /**
     * Helper class loader to provide thread safe lazy loading
     */
    public static class SingletonHolder {
        /**
         * Built only when INSTANCE is first read, on the first getInstance call, because the JVM
         * initialises this holder class lazily; the cache's size and time-to-live are read from
         * PlaybackResourceConfig at that moment.
         */
        private static final PlayerResourcesCacheV2 INSTANCE = new PlayerResourcesCacheV2(
                CacheFactory.generateMemoryCache(new PlayerResourcesCacheConfig(
                    PlaybackResourceConfig.getInstance().getPlayerResourcesCacheSize(),
                    PlaybackResourceConfig.getInstance().getPlayerResourcesCacheToLiveTimeMillis()),
                new PlaybackResourcesCacheLoader(PlayerResourcesCacheV2.getItemLoaderMap())),
                new PlaybackResourcesValidator());
    }

    /**
     * @return instance of the cache
     */
    public static PlayerResourcesCacheV2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private so a caller in this package can supply its own cache and validator instead
     * of the singleton's memory cache.
     */
    PlayerResourcesCacheV2(
            @Nonnull LoadingCache<PRSV2ResourceRequest, Optional<PlaybackResourcesV2Wrapper>> cache,
            @Nonnull PlaybackResourcesValidator validator) {
        super(cache, validator);
    }

    /**
     * Receive the PlaybackResourcesV2 from PRS for the provided resource request
     */
    static class LoadPlayerResources implements PlayerResourcesLoader<PRSV2ResourceRequest, PlaybackResourcesV2Wrapper> {

        private final GetCombinedPlaybackResources mGetCombinedPlaybackResources;
        /**
         * One profiler per loader instance, reused by every apply call to bracket the
         * FETCH_PLAYBACK_RESOURCES metric and then report it.
         */
        private final LifecycleProfiler mLifecycleProfiler;

        LoadPlayerResources(@Nonnull GetCombinedPlaybackResources getCombinedPlaybackResources) {
            mGetCombinedPlaybackResources = Preconditions.checkNotNull(getCombinedPlaybackResources, "getCombinedPlaybackResources");
            mLifecycleProfiler = LifecycleProfilerFactory.createLifecycleProfiler();
        }

        @Override
        @Nonnull
        public Optional<PlaybackResourcesV2Wrapper> apply(@Nonnull final PRSV2ResourceRequest request) {
            Preconditions.checkNotNull(request, "request");
            // The trace and metric started here are closed in the finally block, so they end and
            // report on success, on the caught failures and on any other exception that escapes.
            final TraceKey trace = Profiler.beginTrace(Profiler.TraceLevel.INFO, "%s:getPlaybackResourcesV2", this.getClass().getSimpleName());
            mLifecycleProfiler.start(LifecycleProfilerMetrics.FETCH_PLAYBACK_RESOURCES);

            try {
                PlaybackResourcesV2Wrapper playbackResourcesV2;

                playbackResourcesV2 = (mGetCombinedPlaybackResources.get(request));

                return Optional.of(playbackResourcesV2);
            } catch (final BoltException | InterruptedException | ExecutionException | TimeoutException e) {
                // These four failures are logged and fall through to the absent result below;
                // Guava stores that non-null absent Optional like any loaded value, so later reads
                // see it until the entry expires, is refreshed or is invalidated.
                DLog.exceptionf(e, "PlayerResourcesCacheV2: exception making call to PRS for %s", request.getTitleId());
            } finally {
                Profiler.endTrace(trace);
                mLifecycleProfiler.end(LifecycleProfilerMetrics.FETCH_PLAYBACK_RESOURCES);
                mLifecycleProfiler.reportMetric(Collections.singletonList(new PmetLifecycleProfilerReporter()));
            }

            // Reached only after one of the caught exceptions, since the try block returns on
            // success.
            return Optional.absent();
        }
    }

    /**
     * CacheLoader to Load and Cache PlaybackResourcesV2
     */
    private static class PlaybackResourcesCacheLoader extends CacheLoader<PRSV2ResourceRequest, Optional<PlaybackResourcesV2Wrapper>> {

        /**
         * Holds raw PlayerResourcesLoader types, which is why load needs an unchecked conversion.
         */
        private final ImmutableMap<VideoMaterialType, PlayerResourcesLoader> mLoadRequestMap;

        private PlaybackResourcesCacheLoader(@Nonnull  final ImmutableMap<VideoMaterialType, PlayerResourcesLoader> loadRequestMap) {
            this.mLoadRequestMap = Preconditions.checkNotNull(loadRequestMap, "loadRequestMap");
        }

        @Override
        public Optional<PlaybackResourcesV2Wrapper> load(@Nonnull final PRSV2ResourceRequest request) {

            Preconditions.checkNotNull(request, "request");
            // Only the five material types registered in getItemLoaderMap have a loader; the map
            // holds raw types, so the result comes back through an unchecked conversion.
            return mLoadRequestMap.get(request.getVideoMaterialType()).apply(request);
        }
    }

    /**
     * Only LiveStreaming requests go to PRS, through a non-caching GetCombinedPlaybackResources;
     * Feature, Trailer, External and ValueAdded share one NoopLocalPlayerResources instance.
     */
    private static ImmutableMap<VideoMaterialType, PlayerResourcesLoader> getItemLoaderMap() {

        final PlayerResourcesLoader loadPlayerResources = new LoadPlayerResources(
                GetPlaybackResourcesFactory.createNonCachingInstance(new GetPlaybackResourcesPlayerRequest(), new GetPlaybackResourcesV2PlayerRequest()));

        final PlayerResourcesLoader loadNoopPlayerResources = new NoopLocalPlayerResources<PRSV2ResourceRequest, PlaybackResourcesV2Wrapper>();

        return ImmutableMap.<VideoMaterialType, PlayerResourcesLoader>builder()
                .put(VideoMaterialType.Feature, loadNoopPlayerResources)
                .put(VideoMaterialType.Trailer, loadNoopPlayerResources)
                .put(VideoMaterialType.LiveStreaming, loadPlayerResources)
                .put(VideoMaterialType.External, loadNoopPlayerResources)
                .put(VideoMaterialType.ValueAdded, loadNoopPlayerResources)
                .build();
    }

    /**
     * Loads (or reloads) the playback resources for the given key into the cache.
     */
    public void load(@Nonnull final PRSV2ResourceRequest request) {
        Preconditions.checkNotNull(request, "request");
        // refresh loads again even when an entry is cached; since reload is not overridden, Guava
        // runs load on this thread, and if it throws, the old value is kept and the exception is
        // logged rather than rethrown.
        mCache.refresh(request);
    }

    /**
     * Sets the playback resources for the given key to the given value.
     */
    public void put(@Nonnull final PRSV2ResourceRequest request, @Nonnull final PlaybackResourcesV2Wrapper resourcesWrapper) {
        Preconditions.checkNotNull(request, "key");
        Preconditions.checkNotNull(resourcesWrapper, "resourcesWrapper");
        // Stored as a present Optional, so a put replaces an earlier absent result for the same
        // request.
        mCache.put(request, Optional.of(resourcesWrapper));
    }

    /**
     * Reads the playback resources for the given key, loading them if they don't
     * already exist in the cache.
     */
    @Override
    @Nonnull
    public Optional<PlaybackResourcesV2> getResources(@Nonnull final PRSV2ResourceRequest request) {
        Preconditions.checkNotNull(request, "request");
        final Optional<PlaybackResourcesV2Wrapper> wrapper = getResponse(request);
        // An absent wrapper gives absent; otherwise the wrapper's own Optional of the V2 resources
        // is returned as it is.
        return wrapper.isPresent() ?
               wrapper.get().getPlaybackResources() : Optional.<PlaybackResourcesV2> absent();
    }

    /**
     * Reads the validated playback resources for the given key, loading them if they don't
     * already exist in the cache.
     *
     * @throws ContentException If the playback resources response failed validation
     */
    @Override
    @Nonnull
    public PlaybackResourcesV2 getValidatedResources(@Nonnull final PRSV2ResourceRequest request) throws ContentException {
        Preconditions.checkNotNull(request, "request");
        try {
            return mValidator.validatePlayerResourcesV2(request.getTitleId(), getResponse(request));
        } catch (final ContentException e) {
            // Drops the entry that failed validation so the next read loads again instead of
            // returning the same rejected response, then rethrows.
            mCache.invalidate(request);
            throw e;
        }
    }

   /**
     * Reads the playback resources for the given key if they exist in the cache.
     *
     * @param request PRS request
     */
    @Override
    @Nonnull
    public Optional<PlaybackResourcesV2> getResourcesIfPresent(@Nonnull final PRSV2ResourceRequest request) {
        Preconditions.checkNotNull(request, "request");
        // Goes through getIfPresent instead of getResponse; a cached absent result also gives
        // absent.
        final Optional<PlaybackResourcesV2Wrapper> wrapper = getIfPresent(request);
        return wrapper.isPresent() ?
                wrapper.get().getPlaybackResources() : Optional.<PlaybackResourcesV2> absent();
    }

}
