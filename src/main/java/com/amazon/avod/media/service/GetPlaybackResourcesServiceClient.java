/*
 * Fetches a title's playback URLs from the first version of the playback resources service and
 * maps the service's failures to player errors. getUrls packs the request context into a
 * PlaybackUrlsInformation and asks the GetPlaybackResources built in the constructor for the
 * PlaybackUrls resource only. PlaybackResourcesValidator then checks the reply, and any playback
 * settings given are laid over the result. A transport failure becomes a ContentException with
 * NETWORK_ERROR. The two static helpers need no instance: one maps an error code string onto a
 * ContentError, the other turns a refused license into a DrmLicensingException.
 */
package com.amazon.avod.media.service;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.atvplaybackresource.PlaybackSettings;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.content.urlvending.AudioVideoUrls;
import com.amazon.avod.content.urlvending.AudioVideoUrlsBuilder;
import com.amazon.avod.content.urlvending.EPrivacyConsentData;
import com.amazon.avod.media.ads.AdvertisingIdCollector;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.ContentType;
import com.amazon.avod.media.playback.QOSCommunicationService;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.playback.support.PlaybackSupportEvaluator;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playbackclient.utils.VideoMaterialTypeUtils;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.avod.playbackresource.PlaybackSettingsTransformer;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.prs.GetPlaybackResources;
import com.amazon.avod.prs.GetPlaybackResourcesFactory;
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest;
import com.amazon.avod.prs.PlaybackResourcesResponseListener;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Requests playback resources of the first version of the playback resources service, and turns the
 * errors it returns into the player's errors.
 */
public class GetPlaybackResourcesServiceClient {
    /**
     * A response listener that is told nothing.
     */
    public static final PlaybackResourcesResponseListener NULL_PRS_RESPONSE_LISTENER = new PlaybackResourcesResponseListener() {
        // Both callbacks of this listener, success and failure alike, return without doing
        // anything.
        @Override
        public void onHTTPSuccess(@Nonnull final Request<PlaybackResourcesV2Wrapper> request,
                @Nonnull final Response<PlaybackResourcesV2Wrapper> response, @Nullable final DownloadStatistics downloadStatistics) {
        }

        @Override
        public void onHTTPFailure(@Nonnull final Request<PlaybackResourcesV2Wrapper> request,
                @Nonnull final BoltException exception, @Nullable final DownloadStatistics downloadStatistics) {
        }
    };

    /**
     * The single resource that every getUrls call requests.
     */
    private static final ImmutableSet<Resource> PLAYBACK_URLS_RESOURCES = ImmutableSet.of(Resource.PlaybackUrls);

    /**
     * Created with createNonCachingInstance around a GetPlaybackResourcesPlayerRequest; every
     * getUrls call goes through it.
     */
    private final GetPlaybackResources mGetPlaybackResources;
    private final PlaybackSupportEvaluator mPlaybackSupportEvaluator;
    private final AdvertisingIdCollector mAdvertisingIdCollector;
    /**
     * One validator per client, reused by every getUrls call.
     */
    private final PlaybackResourcesValidator mValidator;

    public GetPlaybackResourcesServiceClient(@Nonnull final PlaybackSupportEvaluator playbackSupportEvaluator,
            @Nonnull final AdvertisingIdCollector advertisingIdCollector,
            @Nonnull final QOSCommunicationService qosCommunicationService) {
        // Must be non-null, although the client keeps no reference to it.
        Preconditions.checkNotNull(qosCommunicationService, "qosCommunicationService");
        mGetPlaybackResources = GetPlaybackResourcesFactory.createNonCachingInstance(new GetPlaybackResourcesPlayerRequest());
        mPlaybackSupportEvaluator = Preconditions.checkNotNull(playbackSupportEvaluator, "playbackSupportEvaluator");
        mAdvertisingIdCollector = Preconditions.checkNotNull(advertisingIdCollector, "advertisingIdCollector");
        mValidator = new PlaybackResourcesValidator();
    }

    /**
     * Asks the service for the playback URLs of a title.
     *
     * @param cachingRequired whether the URLs are for caching the content rather than playing it at once.
     * @param rawStreamingParams the session context of the request.
     * @param responseListener told how the call went; this version's calls tell it nothing.
     * @param playbackSettings the title's settings, laid over the URLs' settings when present.
     * @throws ContentException when the service gave no valid URLs
     */
    @Nonnull
    public AudioVideoUrls getUrls(@Nonnull final String titleId,
            @Nonnull final Optional<String> audioTrackId,
            final boolean cachingRequired,
            @Nonnull final ConsumptionType consumptionType,
            @Nonnull final ContentType contentType,
            @Nonnull final Map<String, String> rawStreamingParams,
            @Nonnull final Optional<String> version,
            @Nonnull final Optional<String> userWatchSessionId,
            @Nullable final PlaybackEventReporter playbackEventReporter,
            final boolean forceDash,
            @Nullable final PlaybackResourcesResponseListener responseListener,
            @Nullable final RendererSchemeType rendererSchemeType,
            @Nullable final String playbackToken,
            @Nullable final PlaybackSettings playbackSettings,
            final boolean showAds,
            @Nonnull final EPrivacyConsentData ePrivacyConsent) throws ContentException {
        // Gathers the title, session, ad and renderer context for the request; the advertising id
        // collector and the playback support evaluator come from this client, and everything else
        // comes from the arguments.
        final PlaybackUrlsInformation playbackUrlsInformation = new PlaybackUrlsInformation(titleId, audioTrackId,
                consumptionType, contentType, userWatchSessionId, version, mAdvertisingIdCollector, playbackEventReporter,
                forceDash, mPlaybackSupportEvaluator, rendererSchemeType, playbackToken, showAds, ePrivacyConsent);
        final PlaybackResourcesWrapper wrapper;
        try {
            // Maps the player's types to the service's: Streaming stays Streaming and every other
            // consumption type is sent as Download; cachingRequired true asks for CacheResources,
            // false for ImmediateConsumption.
            wrapper = mGetPlaybackResources.get(titleId,
                    VideoMaterialTypeUtils.fromPlayersContentType(contentType),
                    consumptionType == ConsumptionType.Streaming
                            ? com.amazon.atvplaybackdevice.types.ConsumptionType.Streaming
                            : com.amazon.atvplaybackdevice.types.ConsumptionType.Download,
                    cachingRequired ? ResourceUsage.CacheResources : ResourceUsage.ImmediateConsumption,
                    PLAYBACK_URLS_RESOURCES,
                    rawStreamingParams,
                    playbackUrlsInformation);
        } catch (final BoltException e) {
            // Any Bolt transport failure surfaces as a ContentException with NETWORK_ERROR that
            // carries the Bolt exception's message.
            throw new ContentException(ContentException.ContentError.NETWORK_ERROR, e.getMessage());
        }
        // Guava's Optional.get throws IllegalStateException when the value is absent, so this line
        // relies on the validator either returning URLs or throwing on its own.
        final AudioVideoUrls audioVideoUrls =
                mValidator.validatePlayerResources(titleId, Optional.of(wrapper)).getAudioVideoUrls().get();
        // Without playback settings, the validated URLs are returned as they are.
        if (playbackSettings == null) {
            return audioVideoUrls;
        }
        // Otherwise an AudioVideoUrlsBuilder starts from the validated URLs and sets the
        // transformed settings as their override.
        return new AudioVideoUrlsBuilder(audioVideoUrls)
                .setPlaybackSettingsOverride(new PlaybackSettingsTransformer().transform(playbackSettings))
                .build();
    }

    /**
     * @param errorCode the error code the service returned, or null when it returned none.
     * @return the content error of that name (any case); a missing or unknown code is a service error.
     */
    @Nonnull
    public static ContentException.ContentError toContentError(@Nullable final String errorCode) {
        if (errorCode == null) {
            return ContentException.ContentError.SERVICE_ERROR;
        }
        // Trimming and upper-casing with Locale.US lets " network_error " match NETWORK_ERROR, and
        // the fixed locale keeps the result the same whatever the device's language.
        final String name = errorCode.trim().toUpperCase(Locale.US);
        // Uses a linear scan instead of Enum.valueOf, which would throw on an unknown name; here a
        // name with no match falls through to the return below.
        for (final ContentException.ContentError error : ContentException.ContentError.values()) {
            if (error.name().equals(name)) {
                return error;
            }
        }
        return ContentException.ContentError.SERVICE_ERROR;
    }

    /**
     * @return the licensing failure of a license the service refused to give.
     */
    @Nonnull
    public static DrmLicensingException toDrmLicensingException(@Nonnull final ConsumptionType consumptionType,
            @Nonnull final PRSException exception, @Nonnull final DrmScheme drmScheme) {
        Preconditions.checkNotNull(consumptionType, "consumptionType");
        Preconditions.checkNotNull(exception, "exception");
        // errorCode and message are Guava Optionals, and absent ones read as "no error code" and
        // "no message", so when the service gave neither the text ends "refused: no error code (no
        // message)".
        final String message = String.format(Locale.US, "%s license for %s refused: %s (%s)", drmScheme,
                consumptionType, exception.errorCode.or("no error code"), exception.message.or("no message"));
        // Every refusal is reported as AIV_LICENSE_SERVICE_CALL_FAILURE whatever the service's
        // error code; that code survives only inside the message text.
        return new DrmLicensingException(LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE, message, drmScheme);
    }
}
