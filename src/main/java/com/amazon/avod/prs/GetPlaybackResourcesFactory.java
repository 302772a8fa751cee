package com.amazon.avod.prs;

import javax.annotation.Nonnull;

/**
 * Makes the callers of the playback resources service. A non-caching caller asks the service on
 * every call.
 */
public final class GetPlaybackResourcesFactory {
    private GetPlaybackResourcesFactory() {
    }

    @Nonnull
    public static GetPlaybackResources createNonCachingInstance(@Nonnull final GetPlaybackResourcesPlayerRequest request) {
        return new GetPlaybackResources(request);
    }

    @Nonnull
    public static GetPlaybackResourcesV2 createNonCachingInstance(@Nonnull final GetPlaybackResourcesV2RequestProvider requestProvider) {
        return new GetPlaybackResourcesV2(requestProvider);
    }

    /**
     * @return a caller that asks the second version for a request's resources, and the first for those the second may lack.
     */
    @Nonnull
    public static GetCombinedPlaybackResources createNonCachingInstance(@Nonnull final GetPlaybackResourcesRequestProvider requestProviderV1,
            @Nonnull final GetPlaybackResourcesV2RequestProvider requestProviderV2) {
        return new GetCombinedPlaybackResources(requestProviderV1, requestProviderV2);
    }
}
