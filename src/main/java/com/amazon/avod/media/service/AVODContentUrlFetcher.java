/*
 * Resolves the audio and video URLs for a title by turning a content session type into a
 * consumption type and a caching flag, then asking one of two playback-resources clients for the
 * URLs. getAudioVideoUrls first checks the service config, and when its override is enabled it
 * returns the configured URLs without calling any service. Otherwise the private helper does the
 * work. It uses the V2 client when the V2 config says so for the specification's playback envelope
 * and content type, and the older client in every other case. A media profiler times the fetch
 * under one fixed key, and both clients and both configs are fixed at construction in final
 * fields.
 */
package com.amazon.avod.media.service;

import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.ContentUrlFetcher;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.framework.profiling.MediaProfiler;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.inject.Inject;

/**
 * Fetches content URLs from the playback resources service.
 */
public class AVODContentUrlFetcher implements ContentUrlFetcher {

    /**
     * Starts and stops a timer around each service fetch under the same key.
     */
    private final MediaProfiler mMediaProfiler;
    /**
     * Older playback-resources client, used whenever the V2 config declines a request.
     */
    private final GetPlaybackResourcesServiceClient mGetPlaybackResourcesServiceClient;
    /**
     * Holds the override switch and the override URLs, and is read again on every request.
     */
    private final AVODServiceConfig mAVODServiceConfig;
    /**
     * V2 client, chosen only when shouldCallPrsV2Service returns true.
     */
    private final GetPlaybackResourcesV2ServiceClient mGetPlaybackResourcesV2ServiceClient;
    private final PlaybackResourcesV2Config mPlaybackResourcesV2Config;

    /**
     * The injected constructor builds both service clients from the support evaluator,
     * advertising-ID collector and QOS service. It takes both configs from their getInstance
     * methods, while the package constructor lets tests pass every collaborator directly.
     */
    @Inject
    public AVODContentUrlFetcher(@Nonnull final MediaProfiler mediaProfiler,
                                 @Nonnull final PlaybackSupportEvaluator supportEvaluator,
                                 @Nonnull final AdvertisingIdCollector advertisingIdCollector,
                                 @Nonnull final QOSCommunicationService qosCommunicationService) {
        this(mediaProfiler,
                new GetPlaybackResourcesServiceClient(
                        supportEvaluator,
                        advertisingIdCollector,
                        qosCommunicationService
                ),
                AVODServiceConfig.getInstance(),
                new GetPlaybackResourcesV2ServiceClient(advertisingIdCollector, supportEvaluator),
                PlaybackResourcesV2Config.getInstance()
        );
    }

    /* Package level constructor for client injection */
    AVODContentUrlFetcher(@Nonnull final MediaProfiler mediaProfiler,
                          @Nonnull final GetPlaybackResourcesServiceClient serviceClient,
                          @Nonnull final AVODServiceConfig avodServiceConfig,
                          @Nonnull GetPlaybackResourcesV2ServiceClient v2ServiceClient,
                          @Nonnull PlaybackResourcesV2Config playbackResourcesV2Config) {
        mMediaProfiler = mediaProfiler;
        mGetPlaybackResourcesServiceClient = serviceClient;
        // Each of these three Preconditions checks throws NullPointerException with the argument
        // name as its message when given null.
        mAVODServiceConfig = Preconditions.checkNotNull(avodServiceConfig, "avodServiceConfig");
        mGetPlaybackResourcesV2ServiceClient = Preconditions.checkNotNull(v2ServiceClient, "getPlaybackResourcesV2ServiceClient");
        mPlaybackResourcesV2Config = Preconditions.checkNotNull(playbackResourcesV2Config, "playbackResourcesV2Config");
    }

    /**
     * The override check runs on each call, so a change to the config affects the next request,
     * and all eight arguments reach the helper unchanged.
     */
    @Override
    @Nonnull
    public AudioVideoUrls getAudioVideoUrls(@Nonnull final VideoSpecification specification,
                                            @Nonnull final Map<String, String> rawStreamingParams,
                                            @Nonnull final ContentSessionType sessionType,
                                            @Nullable final String version,
                                            @Nullable final PlaybackEventReporter playbackEventReporter,
                                            @Nullable final RendererSchemeType rendererSchemeType,
                                            @Nonnull final RendererScheme rendererScheme,
                                            boolean validationResourcesOnly)
            throws ContentException {
        // Use the configured override content url when enabled
        if (mAVODServiceConfig.isContentUrlOverrideEnabled()) {
            return mAVODServiceConfig.getOverrideContentUrl();
        }

        return getPlaybackResourcesContentUrlSet(specification, rawStreamingParams, sessionType, version,
                playbackEventReporter, rendererSchemeType, rendererScheme, validationResourcesOnly);
    }

    @Nonnull
    private AudioVideoUrls getPlaybackResourcesContentUrlSet(@Nonnull final VideoSpecification videoSpec,
                                                             @Nonnull final Map<String, String> rawStreamingParams,
                                                             @Nonnull final ContentSessionType sessionType,
                                                             @Nullable final String version,
                                                             @Nullable final PlaybackEventReporter playbackEventReporter,
                                                             @Nullable final RendererSchemeType rendererSchemeType,
                                                             @Nonnull final RendererScheme rendererScheme,
                                                             boolean validationResourcesOnly)
            throws ContentException {
        // Maps the session type to a consumption type and a caching flag. For example, LIVE_CACHE
        // becomes Streaming with caching true, PROGRESSIVE_PLAYBACK becomes Download with caching
        // false, and any unlisted enum value throws IllegalStateException rather than
        // ContentException.
        final ConsumptionType consumptionType;
        final boolean cachingRequired;
        switch (sessionType) {
            case STREAMING:
                consumptionType = ConsumptionType.Streaming;
                cachingRequired = false;
                break;
            case LIVE_CACHE:
            case CONTENT_CACHE:
            case STREAMING_CONTINUOUS:
                consumptionType = ConsumptionType.Streaming;
                cachingRequired = true;
                break;
            case DOWNLOAD:
            case PROGRESSIVE_PLAYBACK:
                consumptionType = ConsumptionType.Download;
                cachingRequired = false;
                break;
            default:
                throw new IllegalStateException(String.format(Locale.US, "Unrecognized ContentSessionType %s", sessionType));
        }

        // Use the first audio track ID, or "ALL" when downloading with more than one audio track ID.
        List<String> audioTrackIds = videoSpec.getAudioTrackIds();
        // Examples: ids ["en","fr"] with DOWNLOAD give "ALL", the same ids with STREAMING give
        // "en", and an empty list gives a null id and therefore Optional.absent().
        final String audioTrackId = audioTrackIds.size() == 0 ? null : audioTrackIds.get(0);
        final Optional<String> completeAudioTrackId = Optional.fromNullable(
                (consumptionType == ConsumptionType.Download && audioTrackIds.size() > 1) ? "ALL" : audioTrackId);

        // The key must match the stop call below for the timing to pair up.
        mMediaProfiler.start("rtwGetPlaybackResourcesAudioVideoUrls");

        AudioVideoUrls contentUrlSet;

        if (mPlaybackResourcesV2Config.shouldCallPrsV2Service(
            videoSpec.getPlaybackEnvelope(),
            videoSpec.getContentType())) {
                // A null inner envelope is reported as MISSING_PLAYBACK_ENVELOPE before any V2
                // request is sent.
                if (videoSpec.getPlaybackEnvelope().getEnvelope() == null) {
                    throw new ContentException(ContentException.ContentError.MISSING_PLAYBACK_ENVELOPE);
                }
                // The V2 request carries the consumption type, raw parameters, renderer scheme,
                // envelope, settings and the validation-only flag. The audio track choice and
                // caching flag computed above go only to the older client.
                contentUrlSet = mGetPlaybackResourcesV2ServiceClient.getUrls(
                videoSpec.getTitleId(),
                videoSpec.getContentType(),
                consumptionType,
                rawStreamingParams,
                null,
                rendererScheme,
                videoSpec.getPlaybackEnvelope(),
                videoSpec.getPlaybackSettings(),
                validationResourcesOnly
            );
        } else {
            // The older client gets the version wrapped as an Optional, which is absent when it is
            // null. It also gets the client's NULL_PRS_RESPONSE_LISTENER constant and the playback
            // token, settings, ad flag and ePrivacy consent taken from the specification.
            contentUrlSet = mGetPlaybackResourcesServiceClient.getUrls(videoSpec.getTitleId(),
                completeAudioTrackId, cachingRequired, consumptionType, videoSpec.getContentType(),
                rawStreamingParams,
                Optional.fromNullable(version),
                Optional.absent(),
                playbackEventReporter,
                false,
                GetPlaybackResourcesServiceClient.NULL_PRS_RESPONSE_LISTENER,
                rendererSchemeType,
                videoSpec.getPlaybackToken(),
                videoSpec.getPlaybackSettings(),
                videoSpec.shouldShowAds(),
                videoSpec.getEPrivacyConsent()
            );
        }
        // Ends the timing begun above under the same key once either client has returned.
        mMediaProfiler.stop("rtwGetPlaybackResourcesAudioVideoUrls");

        return contentUrlSet;
    }
}
