/*
 * Pairs a tracking event name with its URL.
 */
package tv.twitch.android.shared.ads.models.vast

data class Vast2TrackingEvent(
    val eventName: String,
    val url: String,
)
