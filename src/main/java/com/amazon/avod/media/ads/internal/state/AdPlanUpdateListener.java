package com.amazon.avod.media.ads.internal.state;

import com.amazon.avod.media.ads.AdPlan;

import javax.annotation.Nonnull;

/**
 * Told when a presentation's ad plan changes, as breaks of a live stream become known.
 */
public interface AdPlanUpdateListener {
    void onPlanUpdated(@Nonnull AdPlan adPlan);

    /**
     * Called when the presentation's timeline changes while the ad plan stays the same.
     */
    void onTimelineUpdated();
}
