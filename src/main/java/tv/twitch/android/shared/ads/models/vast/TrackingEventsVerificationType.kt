package tv.twitch.android.shared.ads.models.vast

/**
 * Holds the verification script tracking events, each pairing a tracking URL
 * with the event it is reported for.
 */
data class TrackingEventsVerificationType(
    val tracking: List<Tracking> = mutableListOf()
) {
    /**
     * Both value (the URL) and event are non-null, unlike most fields in these models.
     */
    data class Tracking(
        val value: String,
        val event: String
    )

    companion object
}
