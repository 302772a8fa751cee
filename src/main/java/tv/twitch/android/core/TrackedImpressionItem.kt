package tv.twitch.android.core

/**
 * A list item whose impressions are tracked, under an id and with details.
 */
interface TrackedImpressionItem {
    fun trackingId(): String?

    fun trackingDetails(): String?
}
