package tv.twitch.android.shared.ads.models

import tv.twitch.android.shared.ads.models.sdk.TrackingEvents

/** An ad's tracking pixel URLs, and its duration in seconds. */
interface PixelTrackable {
    val pixelClickTrackingUrls: List<String>
    val pixelImpressionUrls: List<String>
    val pixelErrorUrls: List<String>
    val duration: Float

    fun getPixelUrlsForEventType(event: TrackingEvents.Event): List<String>

    fun getCompanionAdPixelUrlsForEventType(event: TrackingEvents.Event): List<String>
}
