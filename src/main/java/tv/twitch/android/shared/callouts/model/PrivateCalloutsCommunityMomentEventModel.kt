package tv.twitch.android.shared.callouts.model

/**
 * A message of the community moments pubsub topic: its event type and the moment that began.
 */
data class PrivateCalloutsCommunityMomentEventModel(
    val type: String,
    val data: Data,
) {
    data class Data(val momentID: String)
}
