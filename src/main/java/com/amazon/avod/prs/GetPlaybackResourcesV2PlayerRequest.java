/*
 * Builds the HTTP request for a PRS v2 call. Title, video material type and consumption type go in
 * the URL parameters, the resource parameters go as a JSON POST body, and the session context
 * supplies authentication. The response is parsed by a live-playback parser keyed on the title id.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.avod.http.PlaybackHttpRequestBuilder;
import com.amazon.avod.http.RequestBuildException;
import com.amazon.avod.http.RequestPriority;
import com.amazon.avod.playbackresourcev2.LivePlaybackResourceResponseParser;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.bolthttp.Request;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;

import okhttp3.MediaType;

/**
 * Formation of the Get Playback Resource Version Two request
 */
public class GetPlaybackResourcesV2PlayerRequest implements GetPlaybackResourcesV2RequestProvider {

    @Override
    @Nonnull
    public Request<PlaybackResourcesV2Wrapper> buildRequest(final @Nonnull PRSV2ResourceRequest prsv2ResourceRequest) {
        checkNotNull(prsv2ResourceRequest, "prsv2ResourceRequest");

        // ImmutableMap rejects null values, so a null material-type value or consumption-type
        // string would throw NullPointerException here, outside the try below.
        final ImmutableMap.Builder<String, String> mapBuilder = ImmutableMap.<String, String>builder()
                .put("titleId", prsv2ResourceRequest.getTitleId())
                .put("videoMaterialType", prsv2ResourceRequest.getVideoMaterialType().getValue())
                .put("consumptionType", prsv2ResourceRequest.getConsumptionType().toString());

        try {
            // Requests flagged for validation use VALIDATION_PATH and all others the caching PATH;
            // either way the request is sent at CRITICAL priority.
            final PlaybackHttpRequestBuilder builder = PlaybackHttpRequestBuilder.newBuilder()
                    .setUrlPath(prsv2ResourceRequest.isForValidation() ? VALIDATION_PATH : PATH)
                    .setUrlParamMap(mapBuilder.build())
                    .setRequestPriority(RequestPriority.CRITICAL)
                    .setResponseParser(new LivePlaybackResourceResponseParser(
                            prsv2ResourceRequest.getTitleId()));

            builder.setHttpMethod(Request.HttpMethod.POST);
            builder.setBody(Request.Body.create(
                    MediaType.parse("application/json"),
                    ResourceParamsUtils.formatParamsToJsonString(prsv2ResourceRequest.getResourceParams())
            ));
            builder.setAuthentication(prsv2ResourceRequest.getSessionContext());

            return builder.build();
        } catch (final RequestBuildException | JsonProcessingException e) {
            // Build and JSON failures are not passed on as checked exceptions; both become an
            // IllegalStateException carrying the cause.
            throw new IllegalStateException("Unable to generate a request", e);
        }
    }
}
