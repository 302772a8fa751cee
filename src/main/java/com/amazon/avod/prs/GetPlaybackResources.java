/*
 * Fetches version-one playback resources synchronously. The injected request provider turns the
 * title, material type, consumption type, usage, desired resources and extra params into a
 * request. The shared ServiceClient sends it. The result is the parsed wrapper, or the response's
 * exception is thrown.
 */
package com.amazon.avod.prs;

import static com.google.common.base.Preconditions.checkNotNull;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.http.ServiceClient;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.bolthttp.BoltException;
import com.amazon.bolthttp.Request;
import com.amazon.bolthttp.Response;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * For handling Playback Resource Service version one requests, as GetPlaybackResourcesV2 does for
 * version two: the request provider forms the request, the shared ServiceClient sends it.
 */
public class GetPlaybackResources {

    private final ServiceClient mServiceClient;
    private final GetPlaybackResourcesRequestProvider mRequestProvider;

    public GetPlaybackResources(@Nonnull final GetPlaybackResourcesPlayerRequest request) {
        // Always the shared client; unlike the license caller, there is no constructor for
        // supplying another.
        mServiceClient = ServiceClient.getInstance();
        mRequestProvider = checkNotNull(request, "request");
    }

    /**
     * Synchronous, on the calling thread.
     *
     * @param additionalParams further parameters of the request, or null for none.
     */
    @Nonnull
    public PlaybackResourcesWrapper get(@Nonnull final String titleId, @Nonnull final VideoMaterialType videoMaterialType,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final ResourceUsage resourceUsage,
            @Nonnull final Set<Resource> resources, @Nonnull final Map<String, String> sessionContext,
            @Nullable final AdditionalParams additionalParams) throws BoltException {
        // A null additionalParams is replaced by NoAdditionalParams, because the provider rejects
        // null. A caller with no extras can simply pass null.
        final Request<PlaybackResourcesWrapper> request = mRequestProvider.buildRequest(titleId, videoMaterialType,
                consumptionType, resourceUsage, resources,
                additionalParams != null ? additionalParams : NoAdditionalParams.instance(), sessionContext);
        final Response<PlaybackResourcesWrapper> response = mServiceClient.executeSync(request);
        // A failed request surfaces only as the thrown exception; there is no listener here.
        if (response.hasException()) {
            throw response.getException();
        }
        return response.getValue();
    }
}
