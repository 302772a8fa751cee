package tv.twitch.android.shared.callouts.model

/**
 * One action of a private callout as the pubsub event carries it.
 */
data class PrivateCalloutsActionModel(
    val id: String,
    val type: String,
    val modalId: String?,
    val body: String?,
    val postActionContent: String?,
    val chatInputTrayTitle: String?,
    val chatInputTrayBody: String?,
    val url: String?,
)
