/*
 * Picks the service version for a title and reads its audio and video URLs from the matching
 * player resources cache. getAudioVideoUrls asks the config whether the second version serves the
 * title's client resources. If so, it builds a version-two request from parameter creators;
 * otherwise it builds a first-version cache request. In either branch it reloads the cached
 * response when playback has started, then reads the validated resources. Both caches and the
 * config are fixed at construction.
 */
package com.amazon.avod.media.service.cache;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.service.prsv2.GlobalParamsCreator;
import com.amazon.avod.media.service.prsv2.LivePlaybackUrlsParamsCreator;
import com.amazon.avod.media.service.prsv2.PlaybackDataParamsCreator;
import com.amazon.avod.media.service.prsv2.PlaybackResourceV2ParamsCreator;
import com.amazon.avod.media.service.prsv2.RapidRecapPlaybackUrlsParamsCreator;
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils;
import com.amazon.avod.prs.PRSV2ResourceRequest;
import com.amazon.video.sdk.player.PlaybackEnvelope;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Reads the audio and video URLs of a title from the player resources cache of the service version
 * that serves it: the second version where the config sends the title's client resources there,
 * else the first.
 */
public class ForwardingPlayerResourcesCache {
    private final PlayerResourcesCache mPlayerResourcesCache;
    private final PlayerResourcesCacheV2 mPlayerResourcesCacheV2;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;

    /**
     * Creates the shared instance on the first getInstance call, wired to the shared caches and
     * config.
     */
    private static final class SingletonHolder {
        private static final ForwardingPlayerResourcesCache INSTANCE = new ForwardingPlayerResourcesCache(
                PlayerResourcesCache.getInstance(), PlayerResourcesCacheV2.getInstance(), PlaybackResourcesV2Config.getInstance());
    }

    @Nonnull
    public static ForwardingPlayerResourcesCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Package-private, so code in this package can supply its own caches and config instead of the
     * shared ones.
     */
    ForwardingPlayerResourcesCache(@Nonnull final PlayerResourcesCache playerResourcesCache,
            @Nonnull final PlayerResourcesCacheV2 playerResourcesCacheV2,
            @Nonnull final PlaybackResourcesV2Config playbackResourcesV2Config) {
        mPlayerResourcesCache = Preconditions.checkNotNull(playerResourcesCache, "playerResourcesCache");
        mPlayerResourcesCacheV2 = Preconditions.checkNotNull(playerResourcesCacheV2, "playerResourcesCacheV2");
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
    }

    /**
     * @param playbackEnvelope the validated envelope of the title, or null when it has none.
     * @param isPlaybackStarted whether the session already played: the cached response is then
     *                          loaded again, so that the URLs are fresh.
     * @throws ContentException if the service gave no valid URLs
     */
    @Nonnull
    public AudioVideoUrls getAudioVideoUrls(@Nonnull final VideoSpecification videoSpec,
            @Nullable final PlaybackEnvelope playbackEnvelope,
            @Nonnull final Map<String, String> sessionContext,
            @Nonnull final ContentSessionType sessionType,
            final boolean isPlaybackStarted) throws ContentException {
        Preconditions.checkNotNull(videoSpec, "videoSpec");
        Preconditions.checkNotNull(sessionContext, "sessionContext");
        Preconditions.checkNotNull(sessionType, "sessionType");
        // Any session type that isStreamingSession rejects is treated as a download, and both
        // branches map it to the Download consumption type.
        final boolean isDownload = !ContentSessionType.isStreamingSession(sessionType);

        // The decision takes the envelope, which may be null, and the content type; this branch
        // returns, so the first-version request below is built only when the config answers false.
        if (mPlaybackResourcesV2Config.shouldCallPrsV2ForClientResources(playbackEnvelope, videoSpec.getContentType())) {
            final PlaybackResourceV2ParamsCreator.Builder paramsCreatorBuilder = new PlaybackResourceV2ParamsCreator.Builder()
                    .globalParamsCreator(new GlobalParamsCreator(playbackEnvelope))
                    .livePlaybackUrlsParamsCreator(new LivePlaybackUrlsParamsCreator(videoSpec))
                    .playbackDataParamsCreator(new PlaybackDataParamsCreator());
            // Rapid recap parameters are added only when the config asks for them; otherwise the
            // builder is built without them.
            if (mPlaybackResourcesV2Config.shouldRequestRapidRecapResourcesFromPRS()) {
                paramsCreatorBuilder.rapidReplayPlaybackUrlsParamsCreator(new RapidRecapPlaybackUrlsParamsCreator(videoSpec));
            }
            final PRSV2ResourceRequest request = new PRSV2ResourceRequest.Builder()
                    .titleId(videoSpec.getTitleId())
                    .videoMaterialType(VideoMaterialTypeUtils.fromPlayersContentType(videoSpec.getContentType()))
                    .consumptionType(isDownload ? ConsumptionType.Download : ConsumptionType.Streaming)
                    .params(paramsCreatorBuilder.build().create())
                    .sessionContext(sessionContext)
                    .build();
            // When the session already played, the cache is told to load this request again before
            // it is read below, so the read does not rest on a response cached before playback
            // started.
            if (isPlaybackStarted) {
                mPlayerResourcesCacheV2.load(request);
            }
            return mPlayerResourcesCacheV2.getValidatedResources(request).getAudioVideoUrls().get();
        }

        // The first-version request takes the first audio track, or null when the list is empty,
        // marks itself as not for validation, and uses the caller's session type; since every
        // field counts in equality, two calls with equal inputs share one cached response.
        final PlayerResourcesCacheRequest request = new PlayerResourcesCacheRequest(videoSpec.getTitleId(),
                VideoMaterialTypeUtils.fromPlayersContentType(videoSpec.getContentType()),
                Iterables.getFirst(videoSpec.getAudioTrackIds(), null),
                videoSpec.getPlaybackToken(),
                isDownload ? com.amazon.atvplaybackdevice.types.ConsumptionType.Download
                        : com.amazon.atvplaybackdevice.types.ConsumptionType.Streaming,
                playbackEnvelope,
                sessionContext,
                sessionType,
                false,
                videoSpec.shouldShowAds(),
                videoSpec.getEPrivacyConsent());
        // load refreshes this request's entry in the first-version cache; a response that then
        // fails validation is invalidated by getValidatedResources, which throws ContentException.
        if (isPlaybackStarted) {
            mPlayerResourcesCache.load(request);
        }
        return mPlayerResourcesCache.getValidatedResources(request).getAudioVideoUrls().get();
    }
}
