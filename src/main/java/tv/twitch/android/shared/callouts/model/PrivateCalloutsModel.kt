package tv.twitch.android.shared.callouts.model

/**
 * A private callout as the pubsub event carries it; its type is a DartPrivateCalloutType value.
 */
data class PrivateCalloutsModel(
    val id: String,
    val thumbnail: String,
    val body: String,
    val renderStyle: String,
    val actions: List<PrivateCalloutsActionModel>,
    val type: String,
)
