package com.amazon.avod.media.ads;

import com.amazon.avod.media.ads.internal.state.AdPlanUpdateListener;
import com.amazon.avod.media.playback.VideoPresentation;

import javax.annotation.Nonnull;

/**
 * A presentation that plays the ads of its plan around and inside the title.
 */
public interface AdEnabledVideoPresentation extends VideoPresentation {
    @Nonnull
    AdPlan getAdPlan();

    void setAdEventListener(@Nonnull AdEnabledVideoEventListener listener);

    void addAdPlanUpdateListener(@Nonnull AdPlanUpdateListener listener);

    void skipCurrentAdClip();
}
