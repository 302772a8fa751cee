package tv.twitch.android.shared.callouts.model

/**
 * The action a private callout offers; its type is a PrivateCalloutsActionType or
 * PrivateCalloutsType value. The other members carry the action's texts: the callout's preview
 * body, the content posted after the action, and the chat input tray's title and body.
 */
data class PrivateCalloutsCommonActionModel(
    val id: String = "",
    val type: String,
    val modalId: String = "",
    val body: String? = null,
    val postActionContent: String? = null,
    val chatTrayTitle: String? = null,
    val chatTrayBody: String? = null,
    val url: String = "",
)
