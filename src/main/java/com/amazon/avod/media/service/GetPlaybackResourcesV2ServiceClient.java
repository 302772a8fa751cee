package com.amazon.avod.media.service;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.config.PlaybackResourcesV2Config;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.AudioVideoUrlsBuilder;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.ads.NoopAdvertisingIdCollector;
import com.amazon.avod.media.error.Prsv2ErrorCode;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.media.playback.support.RendererScheme;
import com.amazon.avod.media.service.prsv2.GlobalParamsCreator;
import com.amazon.avod.media.service.prsv2.LivePlaybackUrlsParamsCreator;
import com.amazon.avod.media.service.prsv2.PlaybackDataParamsCreator;
import com.amazon.avod.media.service.prsv2.PlaybackResourceV2ParamsCreator;
import com.amazon.avod.media.service.prsv2.RapidRecapPlaybackUrlsParamsCreator;
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils;
import com.amazon.avod.playbackresource.PlaybackSettingsTransformer;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.playbackresourcev2.Prsv2Error;
import com.amazon.avod.playbackresourcev2.Prsv2ErrorLookup;
import com.amazon.avod.prs.GetPlaybackResourcesFactory;
import com.amazon.avod.prs.GetPlaybackResourcesV2;
import com.amazon.avod.prs.GetPlaybackResourcesV2PlayerRequest;
import com.amazon.avod.prs.PRSV2ResourceRequest;
import com.amazon.avod.prs.PlaybackResourcesResponseListener;
import com.amazon.avod.prs.ResourceParams;
import com.amazon.bolthttp.BoltException;
import com.amazon.video.sdk.player.PlaybackEnvelope;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * {@link GetPlaybackResourcesV2ServiceClient} makes requests for Launch-like PRS resources.
 */
public class GetPlaybackResourcesV2ServiceClient {

    private final GetPlaybackResourcesV2 mGetPlaybackResourcesV2;
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    /**
     * Read from config when a public constructor runs, so a later config change does not affect an
     * existing client. It decides whether rapid recap params are added to every request.
     */
    private final boolean mShouldRequestRapidRecapResourcesFromPRS;

    /**
     * @param getPlaybackResourcesV2 Get playback resources made to PlaybackResourcesService
     * @param playbackSupportEvaluator The playback support evaluation for the current session.
     */
    public GetPlaybackResourcesV2ServiceClient(
            @Nonnull final GetPlaybackResourcesV2 getPlaybackResourcesV2,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator) {
        // Advertising id collection is turned off here through the no-op collector. The rapid
        // recap flag is taken from the config singleton at this moment.
        this(getPlaybackResourcesV2, new NoopAdvertisingIdCollector(), playbackSupportEvaluator, PlaybackResourcesV2Config.getInstance().shouldRequestRapidRecapResourcesFromPRS());
    }

    /**
     *
     * @param advertisingIdCollector Collector for advertising id
     * @param playbackSupportEvaluator The playback support evaluation for the current session.
     */
    public GetPlaybackResourcesV2ServiceClient(
            @Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator) {
        // Uses a non-caching requester from the factory instead of one supplied by the caller.
        this(GetPlaybackResourcesFactory.createNonCachingInstance(new GetPlaybackResourcesV2PlayerRequest()),
                advertisingIdCollector,
                playbackSupportEvaluator,
                PlaybackResourcesV2Config.getInstance().shouldRequestRapidRecapResourcesFromPRS());
    }

    /**
     * Package-private so the requester and the rapid recap flag can be injected directly instead
     * of coming from the factory and config.
     */
    GetPlaybackResourcesV2ServiceClient(@Nonnull final GetPlaybackResourcesV2 getPlaybackResourcesV2,
                                        @Nonnull final AdvertisingIdCollector advertisingIdCollector,
                                        @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                        final boolean shouldRequestRapidRecapResourcesFromPRS) {

        this.mGetPlaybackResourcesV2 = checkNotNull(getPlaybackResourcesV2, "getPlaybackResources");
        this.mAdvertisingIdCollector = checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        this.mPlaybackSupportEvaluator = checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        this.mShouldRequestRapidRecapResourcesFromPRS = shouldRequestRapidRecapResourcesFromPRS;
    }

    /**
     * Make a call to PlaybackResources service and return {@link PlaybackResourcesV2Wrapper}.
     * @param   titleId              the title id for the asset
     * @param   videoMaterialType    the video material type for the asset
     * @param   consumptionType      the consumption type for the asset
     * @param   sessionContext       the launch or playback session context
     * @param   responseListener     PRS response listener.
     * @param   rendererScheme       the renderer scheme for the asset
     * @param   playbackEnvelope     PlaybackEnvelope instance containing the session information.
     * @param   playbackSettings     PlaybackSettings instance containing the settings for the content to be played
     * @param   forValidation        indicates whether or not data in this request is for validation
     * @return  PlaybackResourcesV2Wrapper PlaybackResourcesV2Wrapper instance if CPS call is successful,
     * or an error: PRSException if CPS call has an error in the response
     * @throws ContentException when unable to fetch a GetPlaybackResources response
     */
    PlaybackResourcesV2Wrapper getResources(@Nonnull final String titleId,
                                            @Nonnull final VideoMaterialType videoMaterialType,
                                            @Nonnull final ConsumptionType consumptionType,
                                            @Nonnull final Map<String, String> sessionContext,
                                            @Nullable final PlaybackResourcesResponseListener responseListener,
                                            @Nonnull final RendererScheme rendererScheme,
                                            @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                            @Nonnull final ContentType playerContentType,
                                            @Nonnull final PlaybackEnvelope playbackEnvelope,
                                            @Nullable final PlaybackSettings playbackSettings,
                                            final boolean forValidation)
            throws ContentException {
        // Only BoltException is mapped here, to NETWORK_ERROR. A ContentException from building
        // the params propagates unchanged. Errors inside the response are not checked here; they
        // stay in the returned wrapper for the caller.
        try {
            // The evaluator passed as an argument builds the params, not the field. getUrls passes
            // the field, but other callers may supply a different one.
            final PRSV2ResourceRequest prsv2ResourceRequest = new PRSV2ResourceRequest.Builder()
                    .titleId(titleId)
                    .videoMaterialType(videoMaterialType)
                    .consumptionType(consumptionType)
                    .params(constructPrsV2Params(playbackEnvelope,
                            mAdvertisingIdCollector,
                            rendererScheme,
                            playbackSupportEvaluator,
                            playerContentType,
                            titleId,
                            playbackSettings))
                    .sessionContext(sessionContext)
                    .responseListener(responseListener)
                    .forValidation(forValidation)
                    .build();

            return mGetPlaybackResourcesV2.get(prsv2ResourceRequest);

        } catch (final BoltException ex) {
            throw new ContentException(ContentException.ContentError.NETWORK_ERROR, ex.getMessage());
        }
    }

    /**
     * Make a call to PlaybackResources Service and return AudioVideoUrls
     * @param   titleId              the title id for the asset
     * @param   playerContentType    the Player Exposed ContentType
     * @param   consumptionType      the consumption type for the asset
     * @param   sessionContext       the launch or playback session context
     * @param   responseListener     PRS response listener.
     * @param   rendererScheme       the renderer scheme for the asset
     * @param   playbackEnvelope     PlaybackEnvelope instance containing the session information.
     * @param   playbackSettings     PlaybackSettings instance containing the settings for the content to be played
     * @param   forValidation        indicates whether or not data in this request is for validation
     * @return AudioVideoUrls AudioVideoUrls instance if CPS call is successful, else ContentException is thrown.
     * @throws ContentException when unable to fetch a GetPlaybackResources response
     */
    @Nonnull
    public AudioVideoUrls getUrls(@Nonnull final String titleId,
                                  @Nonnull final ContentType playerContentType,
                                  @Nonnull final ConsumptionType consumptionType,
                                  @Nonnull final Map<String, String> sessionContext,
                                  @Nullable final PlaybackResourcesResponseListener responseListener,
                                  @Nonnull final RendererScheme rendererScheme,
                                  @Nonnull final PlaybackEnvelope playbackEnvelope,
                                  @Nullable final PlaybackSettings playbackSettings,
                                  final boolean forValidation)
            throws ContentException {
        // The player-facing content type is mapped to the service's material type. The original
        // value is still passed on to build the params.
        final VideoMaterialType videoMaterialType = VideoMaterialTypeUtils.fromPlayersContentType(playerContentType);

        final PlaybackResourcesV2Wrapper resourcesWrapper = getResources(
                titleId,
                videoMaterialType,
                consumptionType,
                sessionContext,
                responseListener,
                rendererScheme,
                mPlaybackSupportEvaluator,
                playerContentType,
                playbackEnvelope,
                playbackSettings,
                forValidation);

        // Process PRS V2 Response
        final PlaybackResourcesV2 liveResources = resourcesWrapper.getPlaybackResources().orNull();
        // Resolution order is URLs, then a coded PlaybackUrls resource error, then a coded
        // response-level error, then a generic SERVICE_ERROR. Errors that carry no code are
        // skipped and fall through to the next step.
        if (liveResources != null) {
            final AudioVideoUrls audioVideoUrls = liveResources.getAudioVideoUrls().orNull();
            if (audioVideoUrls != null) {
                // Applies the PlaybackSetting override to the PlaybackUrl if there are settings.
                if (playbackSettings != null) {
                    // The override is derived from the settings on every call. It is layered onto
                    // a rebuilt copy of the response's URLs.
                    return new AudioVideoUrlsBuilder(audioVideoUrls)
                            .setPlaybackSettingsOverride(new PlaybackSettingsTransformer().transform(playbackSettings))
                            .build();
                } else {
                    // With no settings, the instance from the response is returned directly rather
                    // than rebuilt.
                    return audioVideoUrls;
                }
            }
            final PRSException resourceError
                    = liveResources.getErrorsByResource().get(Resource.PlaybackUrls);
            // A resource error with no code is ignored here. Resolution then moves on to the
            // response-level error.
            if (resourceError != null && resourceError.errorCode.isPresent()) {
                // The service's string code is mapped to a ContentError. An absent message is
                // formatted as the literal text null, for example "... error code X and message
                // null".
                throw new ContentException(Prsv2ErrorLookup.fromPrsv2ErrorCode(Prsv2ErrorCode.fromString(resourceError.errorCode.get())),
                        String.format("GetLivePlaybackResources playbackUrls returned resource error code %s " +
                                        "and message %s",
                                resourceError.errorCode.get(), resourceError.message.orNull()));
            }
            // The response-level error is consulted even though resources came back. This happens
            // only after the URLs are missing and no coded resource error was found.
            final Prsv2Error responseLevelError = resourcesWrapper.getError().orNull();
            if (responseLevelError != null && responseLevelError.getCode().isPresent()) {
                throw new ContentException(Prsv2ErrorLookup.fromPrsv2ErrorCode(Prsv2ErrorCode.fromString(responseLevelError.getCode().get())),
                        String.format("GetLivePlaybackResources playbackUrls returned is null with error code %s " +
                                        "and message %s",
                                responseLevelError.getCode().get(), responseLevelError.getMessage().orNull()));
            }
            throw new ContentException(ContentException.ContentError.SERVICE_ERROR,
                    "GetLivePlaybackResources playbackUrls returned is null");
        }
        // No resources came back at all, so only the response-level error can explain the failure.
        // A missing code falls through to SERVICE_ERROR.
        final Prsv2Error playbackResourcesV2Error = resourcesWrapper.getError().orNull();
        if (playbackResourcesV2Error != null && playbackResourcesV2Error.getCode().isPresent()) {
            throw new ContentException(Prsv2ErrorLookup.fromPrsv2ErrorCode(Prsv2ErrorCode.fromString(playbackResourcesV2Error.getCode().get())),
                    String.format("GetLivePlaybackResources call returned an error with error code %s " + "and message %s",
                            playbackResourcesV2Error.getCode().get(), playbackResourcesV2Error.getMessage().orNull()));
        }
        throw new ContentException(ContentException.ContentError.SERVICE_ERROR,
                "GetLivePlaybackResources playback resource returned null");
    }

    /**
     * Combines the per-resource param creators into one request params object. A ContentException
     * from any creator reaches the caller of getResources unchanged.
     */
    @Nonnull
    private ResourceParams constructPrsV2Params(@Nonnull final PlaybackEnvelope playbackEnvelope,
                                                @Nonnull final AdvertisingIdCollector advertisingIdCollector,
                                                @Nonnull final RendererScheme rendererScheme,
                                                @Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
                                                @Nonnull final ContentType playerContentType,
                                                @Nonnull final String titleId,
                                                @Nullable final PlaybackSettings playbackSettings)
        throws ContentException {

        final GlobalParamsCreator globalParamsCreator = new GlobalParamsCreator(playbackEnvelope);
        final LivePlaybackUrlsParamsCreator livePlaybackUrlsParamsCreator = new LivePlaybackUrlsParamsCreator(advertisingIdCollector,
                rendererScheme,
                playbackSupportEvaluator,
                playerContentType,
                titleId,
                playbackSettings);

        final PlaybackResourceV2ParamsCreator.Builder paramCreatorBuilder = new PlaybackResourceV2ParamsCreator.Builder()
                        .globalParamsCreator(globalParamsCreator)
                        .livePlaybackUrlsParamsCreator(livePlaybackUrlsParamsCreator)
                        .playbackDataParamsCreator(new PlaybackDataParamsCreator());

        // Rapid recap params are added only when the flag fixed at construction is set. Otherwise
        // the params hold only the global, live URL and playback data parts.
        if (mShouldRequestRapidRecapResourcesFromPRS) {
            paramCreatorBuilder.rapidReplayPlaybackUrlsParamsCreator(
                    new RapidRecapPlaybackUrlsParamsCreator(rendererScheme, playbackSupportEvaluator, playerContentType));
        }

        return paramCreatorBuilder.build().create();
    }

}
