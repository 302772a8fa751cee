/*
 * Fetches PlayReady or Widevine DRM licenses through one injected GetDrmLicenseResources executor,
 * returning either a license object or a DrmLicensingException. Both public methods take the same
 * path: they null-check inputs, build a scheme-specific request whose params come from a params
 * creator, send it, and then inspect the returned PlaybackResourcesV2Wrapper in a fixed order. A
 * returned license wins. Failing that, a per-resource error, then a response-level error, is
 * converted by GetPlaybackResourcesServiceClient.toDrmLicensingException, and the remaining cases
 * get a fixed LicenseError. The only state is the final executor field, so the methods need no
 * call order.
 */
package com.amazon.avod.media.service;

import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.content.ContentException;
import com.amazon.avod.drm.playready.PlayReadyContentIdentifier;
import com.amazon.avod.media.framework.error.DrmLicensingException;
import com.amazon.avod.media.framework.error.LicenseError;
import com.amazon.avod.media.playback.support.ConsumptionType;
import com.amazon.avod.media.service.drmv2.PlayReadyLicenseParamsCreator;
import com.amazon.avod.media.service.drmv2.WidevineLicenseParamsCreator;
import com.amazon.avod.playback.drm.DrmScheme;
import com.amazon.avod.playbackresourcev2.PlayReadyLicenseV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.avod.playbackresourcev2.Prsv2Error;
import com.amazon.avod.playbackresourcev2.WidevineLicenseV2;
import com.amazon.avod.prs.GetDrmLicenseResources;
import com.amazon.avod.prs.PlayReadyLicenseRequest;
import com.amazon.avod.prs.PlaybackResourcesResponseListener;
import com.amazon.avod.prs.WidevineLicenseRequest;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Optional;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Service class for making the call to PRS for a DRM License.
 */
public class GetDrmLicenseResourcesServiceClient {
    /**
     * Executes every license request for both DRM schemes; assigned once in the constructor and
     * never replaced.
     */
    private final GetDrmLicenseResources mGetDrmLicenseResources;

    /**
     * @param getDrmLicenseResources Get Drm License resources made to PlaybackResourcesService
     */
    public GetDrmLicenseResourcesServiceClient(@Nonnull final GetDrmLicenseResources getDrmLicenseResources) {
        // Failing fast here means neither license method has to guard against a missing executor.
        mGetDrmLicenseResources = checkNotNull(getDrmLicenseResources, "getDrmLicenseResources");
    }

    /**
     * Get PlayReady license from the server.
     *
     * @param contentIdentifier The content identifier
     * @param base64EncodedChallenge The base 64 encoded challenge
     * @param sharedCrypto true we are doing shared crypto
     * @param sessionContext Context for the Session
     * @param responseListener Response listener
     * @param sessionId A unique string that identifies a given playback session.
     * @param consumptionType The type of consumption
     * @return PlayReadyLicense
     * @throws DrmLicensingException when unable to fetch a PlayReady license
     */
    @Nonnull
    public PlayReadyLicenseV2 getPlayReadyLicense(@Nonnull final PlayReadyContentIdentifier contentIdentifier,
                                                  @Nonnull final String base64EncodedChallenge,
                                                  final boolean sharedCrypto,
                                                  @Nonnull final Map<String, String> sessionContext,
                                                  @Nullable final PlaybackResourcesResponseListener responseListener,
                                                  @Nonnull final String sessionId,
                                                  @Nonnull final ConsumptionType consumptionType)
            throws DrmLicensingException {

        // sessionId and consumptionType are not checked; consumptionType is read only when an
        // error is converted.
        checkNotNull(contentIdentifier, "contentIdentifier");
        checkNotNull(base64EncodedChallenge, "base64EncodedChallenge");
        checkNotNull(sessionContext, "sessionContext");

        // The try spans both building and sending the request, so a BoltException or
        // ContentException thrown by either step is rewrapped by the catch below.
        try {
            // The title id and key id both come from contentIdentifier; the params creator
            // combines the key id with the challenge, session id and shared-crypto flag.
            final PlayReadyLicenseRequest playReadyLicenseRequest = new PlayReadyLicenseRequest.Builder()
                    .titleId(contentIdentifier.getTitleId())
                    .params(new PlayReadyLicenseParamsCreator(base64EncodedChallenge, sessionId, contentIdentifier.getKeyId(), sharedCrypto)
                            .create())
                    .sessionContext(sessionContext)
                    .responseListener(responseListener)
                    .build();

            final PlaybackResourcesV2Wrapper wrapper = mGetDrmLicenseResources.get(playReadyLicenseRequest);
            final Optional<PlaybackResourcesV2> playbackResources = wrapper.getPlaybackResources();
            // When a resources body is present, the wrapper's response-level error is never
            // consulted, so a body with neither a license nor a PlayReady-specific error is
            // reported as malformed even if the wrapper also carries an error.
            if (playbackResources.isPresent()) {
                // orNull flattens the Optional, so an absent license takes the same branch as a
                // null one.
                final PlayReadyLicenseV2 playReadyLicense = playbackResources.get().getPlayReadyLicense().orNull();
                // For example, a body with no license and an empty errorsByResource map finds no
                // entry below and ends at the MALFORMED_RESPONSE throw.
                if (playReadyLicense == null) {
                    // No Playback Error and No PlayReadyLicense
                    // Check for resource specific error
                    final PRSException resourceSpecificException =
                            playbackResources.get().getErrorsByResource().get(Resource.PlayReadyLicense);
                    // A per-resource error keyed by Resource.PlayReadyLicense carries the server's
                    // reason, so it takes precedence over the generic malformed-response error.
                    if (resourceSpecificException != null) {
                        throw GetPlaybackResourcesServiceClient.toDrmLicensingException(
                            consumptionType,
                            resourceSpecificException,
                            DrmScheme.PLAYREADY);
                    }
                    throw new DrmLicensingException(
                            LicenseError.AIV_LICENSE_SERVICE_CALL_MALFORMED_RESPONSE,
                            "Null PlayReadyLicense response from server",
                            DrmScheme.PLAYREADY);
                }
                return playReadyLicense;
            }

            // Reached only when no resources body came back; the wrapper error is first turned
            // into a PRSException so it shares the same mapping as the per-resource case.
            if (wrapper.getError().isPresent()) {
                // Other playback related error occurred
                throw GetPlaybackResourcesServiceClient.toDrmLicensingException(
                        consumptionType,
                        Prsv2Error.transformToPRSException(wrapper.getError().get()),
                        DrmScheme.PLAYREADY);
            }
            // Neither resources nor an error were returned, so nothing explains the failure and a
            // generic call-failure code is used.
            throw new DrmLicensingException(
                    LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE,
                    "Failed to fetch PlayReadyLicense",
                    DrmScheme.PLAYREADY);
        } catch (final BoltException | ContentException ex) {
            // Only the exception's string form is kept, so this exception carries neither the
            // LicenseError code nor the DrmScheme that the other paths set.
            throw new DrmLicensingException(ex.toString());
        }
    }

    /**
     * Get Widevine license from the server.
     *
     * @param base64EncodedChallenge The base 64 encoded challenge
     * @param sessionContext Context for the Session
     * @param responseListener Response listener
     * @param sessionId Session id for DRM
     * @param titleId Title id
     * @param consumptionType Type of consumption
     * @return WidevineLicense
     * @throws DrmLicensingException when unable to fetch a Widevine license
     */
    @Nonnull
    public WidevineLicenseV2 getWidevineLicense(@Nonnull final String base64EncodedChallenge,
                                                  @Nonnull final Map<String, String> sessionContext,
                                                  @Nullable final PlaybackResourcesResponseListener responseListener,
                                                  @Nonnull final String sessionId,
                                                  @Nonnull final String titleId,
                                                  @Nonnull final ConsumptionType consumptionType)
            throws DrmLicensingException {

        // Unlike the PlayReady path, the title id is passed in directly, and there is no key id or
        // shared-crypto flag.
        checkNotNull(base64EncodedChallenge, "base64EncodedChallenge");
        checkNotNull(sessionContext, "sessionContext");
        checkNotNull(titleId, "titleId");

        try {
            final WidevineLicenseRequest widevineLicenseRequest = new WidevineLicenseRequest.Builder()
                    .titleId(titleId)
                    .params(new WidevineLicenseParamsCreator(base64EncodedChallenge, sessionId)
                            .create())
                    .sessionContext(sessionContext)
                    .responseListener(responseListener)
                    .build();

            final PlaybackResourcesV2Wrapper wrapper = mGetDrmLicenseResources.get(widevineLicenseRequest);
            final Optional<PlaybackResourcesV2> playbackResources = wrapper.getPlaybackResources();
            // Same precedence as getPlayReadyLicense: a present body is judged on its own, and the
            // wrapper error is used only when no body came back.
            if (playbackResources.isPresent()) {
                final WidevineLicenseV2 widevineLicense = playbackResources.get().getWidevineLicenseResource().orNull();
                if (widevineLicense == null) {
                    // No Playback Error and No WidevineLicense
                    // Check for resource specific error
                    final PRSException resourceSpecificException =
                            playbackResources.get().getErrorsByResource().get(Resource.Widevine2License);
                    // Errors for this license are looked up under Resource.Widevine2License; if no
                    // entry is stored, the malformed-response error below is thrown.
                    if (resourceSpecificException != null) {
                        throw GetPlaybackResourcesServiceClient.toDrmLicensingException(
                            consumptionType, resourceSpecificException,
                            DrmScheme.WIDEVINE);
                    }
                    throw new DrmLicensingException(
                            LicenseError.AIV_LICENSE_SERVICE_CALL_MALFORMED_RESPONSE,
                            "Null WidevineLicense response from server",
                            DrmScheme.WIDEVINE);
                }
                return widevineLicense;
            }

            // The response-level error is mapped with DrmScheme.WIDEVINE so callers can tell which
            // scheme failed.
            if (wrapper.getError().isPresent()) {
                // Other playback related error occurred
                throw GetPlaybackResourcesServiceClient.toDrmLicensingException(
                        consumptionType,
                        Prsv2Error.transformToPRSException(wrapper.getError().get()),
                        DrmScheme.WIDEVINE);
            }
            // Generic failure for a wrapper that carries neither resources nor an error.
            throw new DrmLicensingException(
                    LicenseError.AIV_LICENSE_SERVICE_CALL_FAILURE,
                    "Failed to fetch WidevineLicense",
                    DrmScheme.WIDEVINE);
        } catch (final BoltException | ContentException ex) {
            // As in the PlayReady path, transport and content failures become a message-only
            // DrmLicensingException.
            throw new DrmLicensingException(ex.toString());
        }
    }
}
