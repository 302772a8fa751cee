package tv.twitch.android.models

/**
 * A list item that knows how to report its impression.
 */
interface ItemImpressionTrackingInfoProvider {
    val trackingInfo: ItemImpressionTrackingInfo
}
