// Stand-in for the first version of the playback resources service (a vendor's server): every call gets its "temporarily unavailable" error.
package com.amazon.avod.prs;

import com.amazon.atvplaybackdevice.types.ConsumptionType;
import com.amazon.atvplaybackdevice.types.Resource;
import com.amazon.atvplaybackdevice.types.ResourceUsage;
import com.amazon.atvplaybackdevice.types.VideoMaterialType;
import com.amazon.atvplaybackresource.PRSException;
import com.amazon.avod.playbackresource.PlaybackResourcesWrapper;
import com.amazon.bolthttp.BoltException;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class GetPlaybackResources {
    public GetPlaybackResources(@Nonnull final GetPlaybackResourcesPlayerRequest request) {
        Preconditions.checkNotNull(request, "request");
    }

    /**
     * @param additionalParams further parameters of the request, or null for none.
     */
    @Nonnull
    public PlaybackResourcesWrapper get(@Nonnull final String titleId, @Nonnull final VideoMaterialType videoMaterialType,
            @Nonnull final ConsumptionType consumptionType, @Nonnull final ResourceUsage resourceUsage,
            @Nonnull final Set<Resource> resources, @Nonnull final Map<String, String> sessionContext,
            @Nullable final AdditionalParams additionalParams) throws BoltException {
        Preconditions.checkNotNull(titleId, "titleId");
        Preconditions.checkNotNull(resources, "resources");
        final PRSException.Builder error = new PRSException.Builder();
        error.errorCode = "TEMPORARILY_UNAVAILABLE";
        error.message = "No playback resources service is reachable for " + titleId;
        return new PlaybackResourcesWrapper(error.build());
    }
}
