/*
 * Fetches playback resources from PRS v2 with one blocking call: the request provider turns a
 * PRSV2ResourceRequest into an HTTP request, the service client executes it, and the request's
 * optional response listener is told of success or failure before the value is returned or the
 * exception rethrown.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import javax.annotation.Nonnull;

/**
 * For handling Playback Resource Service version two requests
 */
public class GetPlaybackResourcesV2 {

    private final ServiceClient mServiceClient;
    private final GetPlaybackResourcesV2RequestProvider mRequestProvider;

    /**
     * Uses the shared ServiceClient instance; the package-private constructor below lets a
     * different client be passed in.
     */
    public GetPlaybackResourcesV2(final @Nonnull GetPlaybackResourcesV2RequestProvider requestProvider) {
        this(ServiceClient.getInstance(), requestProvider);
    }

    GetPlaybackResourcesV2(final @Nonnull ServiceClient serviceClient,
                           final @Nonnull GetPlaybackResourcesV2RequestProvider
                                   requestProvider) {
        mServiceClient = checkNotNull(serviceClient, "serviceClient");
        mRequestProvider = checkNotNull(requestProvider, "requestProvider");
    }

    @Nonnull
    public PlaybackResourcesV2Wrapper get(final @Nonnull PRSV2ResourceRequest prsv2ResourceRequest)
            throws BoltException {
        checkNotNull(prsv2ResourceRequest, "prsv2ResourceRequest");

        final Request<PlaybackResourcesV2Wrapper> request = mRequestProvider.buildRequest(prsv2ResourceRequest);
        final Response<PlaybackResourcesV2Wrapper> response = mServiceClient.executeSync(request);

        final PlaybackResourcesResponseListener responseListener = prsv2ResourceRequest.getResponseListener();

        // On failure the listener is told first, with the download statistics, and then the
        // response's own exception is thrown, so the caller sees the same exception the listener
        // got.
        if (response.hasException()) {
            if (responseListener != null) {
                responseListener.onHTTPFailure(request,
                        response.getException(),
                        response.getDownloadStatistics());
            }
            throw response.getException();
        }

        // Success is reported with the whole response, not just its parsed value.
        if (responseListener != null) {
            responseListener.onHTTPSuccess(request, response, response.getDownloadStatistics());
        }

        return response.getValue();
    }
}
