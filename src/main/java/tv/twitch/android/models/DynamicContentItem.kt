/*
 * Pairs an item of any type with its impression tracking info.
 */
package tv.twitch.android.models

data class DynamicContentItem<T>(
    val trackingInfo: ItemImpressionTrackingInfo,
    val item: T
)
