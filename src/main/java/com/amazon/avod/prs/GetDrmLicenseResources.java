/*
 * Builds and sends license requests for PlayReady and Widevine to two fixed service paths. Both
 * public get methods unpack their request object and share one private path. That path builds a
 * CRITICAL-priority POST, sends it synchronously through the ServiceClient, tells the optional
 * listener about the outcome, and then returns the parsed wrapper or rethrows the transport error.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.avod.http.PlaybackHttpRequestBuilder;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.RequestPriority;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.json.ServiceResponseParser;
import com.amazon.avod.playbackresourcev2.DrmLicenseResourceParser;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.ImmutableMap;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.MediaType;

/**
 * Requests DRM licenses from the playback resources service: the title goes into the URL query,
 * the license params (challenge, envelope) into a JSON POST body, and the reply is parsed into the
 * license resources of the title.
 */
public class GetDrmLicenseResources {
    /**
     * Relative paths; the ServiceClient's request builder supplies the host. The DRM scheme is
     * chosen only by which path a get overload passes.
     */
    static final String PLAYREADY_LICENSE_PATH = "/playback/drm/GetPlayReadyLicense";
    static final String WIDEVINE_LICENSE_PATH = "/playback/drm/GetWidevineLicense";

    /**
     * Executes every request this object builds; it is the shared instance unless one is injected.
     */
    private final ServiceClient mServiceClient;

    /**
     * Uses the shared ServiceClient instance.
     */
    public GetDrmLicenseResources() {
        this(ServiceClient.getInstance());
    }

    GetDrmLicenseResources(@Nonnull final ServiceClient serviceClient) {
        mServiceClient = checkNotNull(serviceClient, "serviceClient");
    }

    /**
     * Synchronous, on the calling thread. The optional listener is told about the outcome before
     * this method throws or returns.
     */
    @Nonnull
    public PlaybackResourcesV2Wrapper get(@Nonnull final PlayReadyLicenseRequest licenseRequest)
            throws BoltException {
        // Checked first, so a null request fails with a named message before any getter is called
        // on it.
        checkNotNull(licenseRequest, "licenseRequest");
        return get(PLAYREADY_LICENSE_PATH, licenseRequest.getTitleId(), licenseRequest.getResourceParams(),
                licenseRequest.getSessionContext(), licenseRequest.getResponseListener());
    }

    /**
     * Synchronous, on the calling thread, as the PlayReady request.
     */
    @Nonnull
    public PlaybackResourcesV2Wrapper get(@Nonnull final WidevineLicenseRequest licenseRequest)
            throws BoltException {
        checkNotNull(licenseRequest, "licenseRequest");
        return get(WIDEVINE_LICENSE_PATH, licenseRequest.getTitleId(), licenseRequest.getResourceParams(),
                licenseRequest.getSessionContext(), licenseRequest.getResponseListener());
    }

    @Nonnull
    private PlaybackResourcesV2Wrapper get(@Nonnull final String urlPath, @Nonnull final String titleId,
            @Nonnull final ResourceParams resourceParams, @Nonnull final Map<String, String> sessionContext,
            @Nullable final PlaybackResourcesResponseListener responseListener) throws BoltException {
        // Building can throw IllegalStateException (see buildRequest), which escapes before any
        // network call and without notifying the listener.
        final Request<PlaybackResourcesV2Wrapper> request = buildRequest(urlPath, titleId, resourceParams,
                sessionContext);
        // Blocks the calling thread until the response or its exception is ready.
        final Response<PlaybackResourcesV2Wrapper> response = mServiceClient.executeSync(request);

        // On failure the listener hears onHTTPFailure first, then the same exception is thrown. A
        // listener must not expect a return value after a failure callback.
        if (response.hasException()) {
            if (responseListener != null) {
                responseListener.onHTTPFailure(request, response.getException(), response.getDownloadStatistics());
            }
            throw response.getException();
        }

        // Reached only when no exception was recorded, so a listener gets exactly one of the two
        // callbacks per call.
        if (responseListener != null) {
            responseListener.onHTTPSuccess(request, response, response.getDownloadStatistics());
        }

        // The parsed value from DrmLicenseResourceParser.
        return response.getValue();
    }

    @Nonnull
    private static Request<PlaybackResourcesV2Wrapper> buildRequest(@Nonnull final String urlPath,
            @Nonnull final String titleId, @Nonnull final ResourceParams resourceParams,
            @Nonnull final Map<String, String> sessionContext) {
        try {
            // Only titleId goes in the URL query. The challenge and other license data travel in
            // the body, so they never appear in the URL.
            final PlaybackHttpRequestBuilder builder = PlaybackHttpRequestBuilder.newBuilder()
                    .setUrlPath(urlPath)
                    .setUrlParamMap(ImmutableMap.of("titleId", titleId))
                    .setRequestPriority(RequestPriority.CRITICAL)
                    .setResponseParser(new ServiceResponseParser<PlaybackResourcesV2Wrapper>(
                            new DrmLicenseResourceParser(titleId)) {
                        // The name used when a response is saved to a file. For example, titleId
                        // "abc" gives "drm-license-abc.json".
                        @Override
                        @Nonnull
                        protected String getSaveFilename(@Nonnull final Request<PlaybackResourcesV2Wrapper> request) {
                            return "drm-license-" + titleId + ".json";
                        }
                    });

            // Always POST, because the license params must go in the body.
            builder.setHttpMethod(Request.HttpMethod.POST);
            // ResourceParamsUtils serializes the params to JSON. A JsonProcessingException from it
            // is caught below.
            builder.setBody(Request.Body.create(
                    MediaType.parse("application/json"),
                    ResourceParamsUtils.formatParamsToJsonString(resourceParams)));
            // Attaches the session context to the request for authentication.
            builder.setAuthentication(sessionContext);

            return builder.build();
        } catch (final RequestBuildException | JsonProcessingException e) {
            // Both checked build failures become an unchecked IllegalStateException, so get
            // declares only BoltException.
            throw new IllegalStateException("Unable to generate a license request", e);
        }
    }
}
