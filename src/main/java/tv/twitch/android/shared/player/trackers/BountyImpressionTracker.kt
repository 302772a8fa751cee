/*
 * Reports bounty tracking-pixel outcomes to analytics under a single event name. The success and
 * rejection paths both build their properties through trackingMap, and the rejection path adds the
 * reason and a rejected flag on top.
 */
package tv.twitch.android.shared.player.trackers

import javax.inject.Inject
import tv.twitch.android.models.streams.StreamModel
import tv.twitch.android.shared.ads.pub.network.BountyApi
import tv.twitch.android.shared.analytics.AdIdentifierProvider
import tv.twitch.android.shared.analytics.AnalyticsTracker

class BountyImpressionTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val adIdentifierProvider: AdIdentifierProvider
) {
    /**
     * These are the keys for the analytics event properties, and both outcomes share
     * TRACKING_PIXEL_EVENT_NAME.
     */
    companion object {
        const val TRACKING_PIXEL_EVENT_NAME = "tracking_pixel_fired"
        const val PIXEL_REJECTED = "pixel_rejected"
        const val PIXEL_REJECTION_REASON = "pixel_rejected_reason"
        const val PIXEL_URL = "pixel_url"
        const val PIXEL_TYPE = "pixel_type"
        const val CHANNEL_ID = "pixel_channel_id"
        const val BOUNTY_COMPLETION_TIME = "pixel_time_offset_seconds"
        const val PIXEL_SERVICE = "pixel_service"
        const val PIXEL_ORIGIN = "pixel_origin"
        const val PIXEL_DEVICE_ID = "pixel_device_id"
    }

    fun bountyNotTracked(streamModel: StreamModel, reason: Int, trackingData: BountyApi.TrackingData) {
        val valueMap = trackingMap(streamModel, trackingData)
        // The numeric reason is sent as text, so 3 becomes "3", next to the string "true" flag.
        valueMap[PIXEL_REJECTION_REASON] = reason.toString()
        valueMap[PIXEL_REJECTED] = "true"

        // toMap copies the mutable map into a read-only one before it is handed to the tracker.
        analyticsTracker.trackEvent(TRACKING_PIXEL_EVENT_NAME, valueMap.toMap())
    }

    fun bountyTracked(streamModel: StreamModel, trackingData: BountyApi.TrackingData) {
        analyticsTracker.trackEvent(TRACKING_PIXEL_EVENT_NAME, trackingMap(streamModel, trackingData).toMap())
    }

    /**
     * Builds a new mutable map on every call, so the rejection fields never carry over into later
     * events.
     */
    private fun trackingMap(model: StreamModel, data: BountyApi.TrackingData) = mutableMapOf(
        PIXEL_URL to data.url,
        PIXEL_TYPE to data.type,
        CHANNEL_ID to model.channelId.toString(),
        BOUNTY_COMPLETION_TIME to data.minTimeWatchedForBountyCompletion.toString(),
        PIXEL_SERVICE to data.service,
        PIXEL_ORIGIN to data.origin,
        PIXEL_DEVICE_ID to (adIdentifierProvider.adIdentifier ?: "")
    )
}
