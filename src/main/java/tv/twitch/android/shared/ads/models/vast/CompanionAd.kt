/*
 * Companion ad data: nullable size and click URLs, tracking events and an optional static
 * resource.
 */
package tv.twitch.android.shared.ads.models.vast

data class CompanionAd(
    val height: Int?,
    val width: Int?,
    val clickTracking: String?,
    val clickThroughUrl: String?,
    val vast2TrackingEvents: List<Vast2TrackingEvent>,
    val staticResource: StaticResource?
)
