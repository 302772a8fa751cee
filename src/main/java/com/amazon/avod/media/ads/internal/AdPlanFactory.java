/*
 * Declares the single entry point through which playback setup gets a title's ad plan.
 * Implementations receive the title's specification, the session context and the reporter, plus
 * optional resources, and return the plan wrapped in an AdPlanResult.
 */
package com.amazon.avod.media.ads.internal;

import com.amazon.atv.cuepoint.CuepointPlaylist;
import com.amazon.avod.media.framework.error.MediaException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.playback.PlaybackEventReporter;
import com.amazon.avod.playback.renderer.RendererSchemeType;
import com.amazon.avod.playbackresource.PlaybackResources;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Makes the ad plan of a title's playback from its playback resources and cuepoint playlist.
 */
public interface AdPlanFactory {
    /**
     * Five of the inputs are nullable, so implementations must cope with no offer type,
     * consumption id, playback resources, cuepoint playlist or renderer scheme. A failure surfaces
     * as MediaException rather than a null result.
     */
    @Nonnull
    AdPlanResult newAdPlan(@Nonnull VideoSpecification videoSpecification,
                           @Nonnull Map<String, String> sessionContext,
                           @Nullable String offerType,
                           @Nonnull PlaybackEventReporter playbackEventReporter,
                           @Nullable String consumptionId,
                           @Nullable PlaybackResources playbackResources,
                           @Nullable CuepointPlaylist cuepointPlaylist,
                           @Nullable RendererSchemeType rendererSchemeType) throws MediaException;
}
