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
}
