package com.amazon.avod.playback.smoothstream;

import com.amazon.avod.media.ads.AdPlan;
import com.amazon.avod.media.ads.internal.AdPlaybackStateMachineContext;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the timeline of a stream whose ads are part of its manifest in step with the session's ad
 * plan: once a plan arrives, the ad state machine's context refreshes its timeline from it.
 */
public class ServerInsertedManifestTimelineManager {
    @Nullable
    private volatile AdPlaybackStateMachineContext mContext;

    /**
     * The plan has arrived for the state machine of the given context.
     */
    public void notifyAdPlanRetrievalComplete(@Nonnull final AdPlan adPlan, @Nonnull final AdPlaybackStateMachineContext context) {
        mContext = Preconditions.checkNotNull(context, "context");
        notifyAdPlanRetrievalComplete(adPlan);
    }

    /**
     * The plan has arrived (or is handed again once the presentation is prepared).
     */
    public void notifyAdPlanRetrievalComplete(@Nonnull final AdPlan adPlan) {
        Preconditions.checkNotNull(adPlan, "adPlan");
        final AdPlaybackStateMachineContext context = mContext;
        if (context != null) {
            context.updateTimeline();
        }
    }
}
