package tv.twitch.android.shared.callouts.model

/**
 * A message of the private callouts pubsub topic: its event type and the callout it carries.
 */
data class PrivateCalloutsPubSubEventModel(
    val type: String,
    val data: PrivateCallouts,
) {
    data class PrivateCallouts(val privateCallouts: PrivateCalloutsModel)
}
