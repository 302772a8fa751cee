/*
 * Adapts one parsed VAST ad to PixelTrackable by reading URLs from its inline linear creative. A
 * missing level anywhere along that chain yields an empty list, or a duration of zero, rather than
 * null.
 */
package tv.twitch.android.shared.ads.tracking

import tv.twitch.android.shared.ads.models.PixelTrackable
import tv.twitch.android.shared.ads.models.sdk.TrackingEvents
import tv.twitch.android.shared.ads.models.sdk.VAST

class VastPixelTrackable(
    val ad: VAST.Ad
) : PixelTrackable {

    override fun getPixelUrlsForEventType(event: TrackingEvents.Event): List<String> {
        // Tracking entries match the requested event by name regardless of case, so "Start" and
        // "start" select the same URLs.
        return ad.inLine?.linearCreative?.trackingEvents?.tracking?.filter { inventoryTracking ->
            event.trackingName.equals(inventoryTracking.event, true)
        }?.map { tracking ->
            tracking.value
        } ?: listOf()
    }

    override fun getCompanionAdPixelUrlsForEventType(
        event: TrackingEvents.Event
    ): List<String> {
        // Companion ads have no pixel tracking URLs
        return listOf()
    }

    override val pixelClickTrackingUrls: List<String>
        get() = ad.inLine?.linearCreative?.videoClicks?.clickTracking?.map { trackingInfo ->
            trackingInfo.value
        } ?: listOf()

    override val pixelImpressionUrls: List<String>
        get() = ad.inLine?.impressionUrls ?: listOf()

    override val pixelErrorUrls: List<String>
        get() = ad.inLine?.errors ?: listOf()

    /**
     * Zero when the inline section, the creative or its duration is absent.
     */
    override val duration: Float
        get() = ad.inLine?.linearCreative?.duration?.toFloat() ?: 0.0f

}
