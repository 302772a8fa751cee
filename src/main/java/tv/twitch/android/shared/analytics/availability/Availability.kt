package tv.twitch.android.shared.analytics.availability

/**
 * Whether a component could show what it is for; an unavailable one carries the reason, when known.
 */
sealed class Availability {
    object Available : Availability()

    data class Unavailable(val reason: String?) : Availability()
}
