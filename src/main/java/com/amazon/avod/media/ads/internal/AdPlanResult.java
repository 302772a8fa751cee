package com.amazon.avod.media.ads.internal;

import com.amazon.avod.media.ads.AdPlan;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * What an {@link AdPlanFactory} made for a title: its ad plan.
 */
public class AdPlanResult {
    private final AdPlan mAdPlan;

    public AdPlanResult(@Nonnull final AdPlan adPlan) {
        mAdPlan = Preconditions.checkNotNull(adPlan, "adPlan");
    }

    @Nonnull
    public AdPlan getAdPlan() {
        return mAdPlan;
    }
}
