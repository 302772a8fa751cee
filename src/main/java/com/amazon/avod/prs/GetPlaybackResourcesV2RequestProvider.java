package com.amazon.avod.prs;

import com.amazon.avod.playbackresourcev2.PlaybackResourcesV2Wrapper;
import com.amazon.bolthttp.Request;

import javax.annotation.Nonnull;

public interface GetPlaybackResourcesV2RequestProvider {

    /**
     * Path for ordinary requests, chosen when isForValidation is false.
     */
    String PATH = "/playback/prs/GetLivePlaybackResourcesForCaching";
    String VALIDATION_PATH = "/playback/prs/GetLivePlaybackResources";

    /**
     * Builds a Request for calling PRS to get Resources
     *
     * @param prsv2ResourceRequest wrapped up parameter set for PRS v2
     */
    @Nonnull
    Request<PlaybackResourcesV2Wrapper> buildRequest(final @Nonnull PRSV2ResourceRequest prsv2ResourceRequest);
}
