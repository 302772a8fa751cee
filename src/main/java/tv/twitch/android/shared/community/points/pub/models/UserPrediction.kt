package tv.twitch.android.shared.community.points.pub.models

/**
 * A prediction the user makes: points on one outcome of an event.
 */
data class UserPrediction(
    val eventId: String,
    val outcomeId: String,
    val points: Int
)
