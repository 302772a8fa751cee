package tv.twitch.android.network

/**
 * A request the service answered with a challenge gate, published to the whole app.
 */
sealed class GlobalChallengeGatesEvent {
    object OutrightDeny : GlobalChallengeGatesEvent()

    data class Event(
        val kind: String,
        val challengeId: String,
        val origin: String
    ) : GlobalChallengeGatesEvent()
}
