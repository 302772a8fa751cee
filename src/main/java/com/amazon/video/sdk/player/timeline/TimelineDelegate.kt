package com.amazon.video.sdk.player.timeline

import com.amazon.avod.media.ads.AdPlan
import com.amazon.avod.media.playback.VideoPresentation

/**
 * Delegate for Timeline updates.
 *
 */
open class TimelineDelegate {
    /**
     * Helper function to convert the ad plan and presentation into Timeline.
     */
    internal open fun updateTimeline(
        presentation: VideoPresentation?,
        adPlan: AdPlan
    ): Timeline = TimelineImpl.updateTimeline(presentation, adPlan)
}
