package tv.twitch.android.shared.subscriptions.iap.meow.component.details.page.benefits

/**
 * A benefit page of the marquee that the viewer saw: its position and its tracking name.
 */
data class MarqueePageTrackingData(
    val pageIndex: Int,
    val pageTrackingName: String
)
