/*
 * One debug entry: its display name, a view id and a click action.
 */
package tv.twitch.android.shared.chat.pub

data class ChatDebugFeature(
    val featureDisplayName: String,
    val viewId: Int,
    val clickListener: () -> Unit
)
