/*
 * Describes how to form a version-one playback resources request. GetPlaybackResources calls the
 * single method for every fetch and sends the returned request itself.
 */
package com.amazon.avod.prs;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.bolthttp.Request;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Builds the requests to the first version of the playback resources service.
 */
public interface GetPlaybackResourcesRequestProvider {
    /**
     * additionalParams is never null when GetPlaybackResources is the caller, since it substitutes
     * NoAdditionalParams. Implementations may still reject null, as
     * GetPlaybackResourcesPlayerRequest does.
     */
    @Nonnull
    Request<PlaybackResourcesWrapper> buildRequest(@Nonnull String titleId,
            @Nonnull VideoMaterialType videoMaterialType,
            @Nonnull ConsumptionType consumptionType,
            @Nonnull ResourceUsage resourceUsage,
            @Nonnull Set<Resource> resources,
            @Nonnull AdditionalParams additionalParams,
            @Nonnull Map<String, String> sessionContext);
}
