/*
 * Holds one displayed in-feed ad's identifiers, feed positions and visibility-start flag, passed
 * into each tracking call.
 */
package tv.twitch.android.shared.ads.tracking.in_feed_ads

import tv.twitch.android.shared.ads.models.display.DisplayAdInfo

data class InFeedAdImpressionTrackingInfo(
    val displayAdInfo: DisplayAdInfo,
    val adSessionId: String,
    val itemPosition: Int,
    val itemPositionOrganic: Int,
    val hasTrackedVisibilityStart: Boolean,
    val modelTrackingId: String
)
