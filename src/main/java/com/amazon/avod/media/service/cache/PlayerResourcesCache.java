package com.amazon.avod.media.service.cache;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.media.service.PlaybackResourcesValidator;
import com.amazon.avod.playbackresource.PlaybackResourceConfig;
import com.amazon.avod.playbackresource.PlaybackResources;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.avod.prs.GetPlaybackResources;
import com.amazon.avod.prs.GetPlaybackResourcesFactory;
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest;
import com.amazon.avod.provider.module.impl.cache.CacheFactory;
import com.amazon.avod.util.DLog;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Fetches the playback resources of titles from the playback resources service and keeps them,
 * so that what prepared a title (its ad plan, its subtitles, its validation) asks the service once.
 */
public class PlayerResourcesCache extends
        PlayerResourcesCacheBase<PlayerResourcesCacheRequest, PlaybackResources, PlaybackResourcesWrapper> {

    /**
     * The resources a player asks for: where to stream from and how, subtitles and trickplay images.
     */
    private static final ImmutableSet<Resource> PLAYER_RESOURCES = ImmutableSet.of(Resource.PlaybackUrls,
            Resource.PlaybackSettings, Resource.SubtitleUrls, Resource.ForcedNarratives, Resource.SubtitlePresets,
            Resource.TrickplayUrls);

    private static final class SingletonHolder {
        private static final PlayerResourcesCache INSTANCE = new PlayerResourcesCache(
                CacheFactory.generateMemoryCache(new PlayerResourcesCacheConfig(
                        PlaybackResourceConfig.getInstance().getPlayerResourcesCacheSize(),
                        PlaybackResourceConfig.getInstance().getPlayerResourcesCacheToLiveTimeMillis()),
                        new PlaybackResourcesCacheLoader(new LoadPlayerResources(
                                GetPlaybackResourcesFactory.createNonCachingInstance(new GetPlaybackResourcesPlayerRequest())))),
                new PlaybackResourcesValidator());
    }

    public static PlayerResourcesCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    PlayerResourcesCache(@Nonnull final LoadingCache<PlayerResourcesCacheRequest, Optional<PlaybackResourcesWrapper>> cache,
            @Nonnull final PlaybackResourcesValidator validator) {
        super(cache, validator);
    }

    /**
     * Asks the service for the player's resources of one request.
     */
    static class LoadPlayerResources implements PlayerResourcesLoader<PlayerResourcesCacheRequest, PlaybackResourcesWrapper> {
        private final GetPlaybackResources mGetPlaybackResources;

        LoadPlayerResources(@Nonnull final GetPlaybackResources getPlaybackResources) {
            mGetPlaybackResources = Preconditions.checkNotNull(getPlaybackResources, "getPlaybackResources");
        }

        @Nonnull
        @Override
        public Optional<PlaybackResourcesWrapper> apply(@Nonnull final PlayerResourcesCacheRequest request) {
            Preconditions.checkNotNull(request, "request");
            try {
                return Optional.of(mGetPlaybackResources.get(request.getTitleId(),
                        request.getVideoMaterialType(),
                        request.getConsumptionType(),
                        request.isForValidation() ? ResourceUsage.ImmediateConsumption : ResourceUsage.CacheResources,
                        PLAYER_RESOURCES,
                        request.getSessionContext(),
                        null));
            } catch (final BoltException e) {
                DLog.exceptionf(e, "PlayerResourcesCache: exception making call to PRS for %s", request.getTitleId());
                return Optional.absent();
            }
        }
    }

    private static class PlaybackResourcesCacheLoader
            extends CacheLoader<PlayerResourcesCacheRequest, Optional<PlaybackResourcesWrapper>> {
        private final PlayerResourcesLoader<PlayerResourcesCacheRequest, PlaybackResourcesWrapper> mLoader;

        PlaybackResourcesCacheLoader(@Nonnull final PlayerResourcesLoader<PlayerResourcesCacheRequest, PlaybackResourcesWrapper> loader) {
            mLoader = Preconditions.checkNotNull(loader, "loader");
        }

        @Override
        public Optional<PlaybackResourcesWrapper> load(@Nonnull final PlayerResourcesCacheRequest request) {
            return mLoader.apply(Preconditions.checkNotNull(request, "request"));
        }
    }

    /**
     * Loads (or reloads) the playback resources of the request into the cache.
     */
    public void load(@Nonnull final PlayerResourcesCacheRequest request) {
        Preconditions.checkNotNull(request, "request");
        mCache.refresh(request);
    }

    /**
     * Reads the playback resources of the request, loading them if the cache holds none.
     */
    @Nonnull
    @Override
    public Optional<PlaybackResources> getResources(@Nonnull final PlayerResourcesCacheRequest request) {
        Preconditions.checkNotNull(request, "request");
        final Optional<PlaybackResourcesWrapper> wrapper = getResponse(request);
        return wrapper.isPresent() ? wrapper.get().getPlaybackResources() : Optional.<PlaybackResources>absent();
    }

    /**
     * Reads the validated playback resources of the request, loading them if the cache holds none.
     * A response that fails validation is dropped from the cache, so the next read asks again.
     *
     * @throws ContentException if the response failed validation
     */
    @Nonnull
    @Override
    public PlaybackResources getValidatedResources(@Nonnull final PlayerResourcesCacheRequest request)
            throws ContentException {
        Preconditions.checkNotNull(request, "request");
        try {
            return mValidator.validatePlayerResources(request.getTitleId(), getResponse(request));
        } catch (final ContentException e) {
            mCache.invalidate(request);
            throw e;
        }
    }

    /**
     * Reads the playback resources of the request if the cache holds them; nothing is loaded.
     */
    @Nonnull
    @Override
    public Optional<PlaybackResources> getResourcesIfPresent(@Nonnull final PlayerResourcesCacheRequest request) {
        Preconditions.checkNotNull(request, "request");
        final Optional<PlaybackResourcesWrapper> wrapper = getIfPresent(request);
        return wrapper.isPresent() ? wrapper.get().getPlaybackResources() : Optional.<PlaybackResources>absent();
    }
}
