/*
 * Two-state sealed type telling whether chat is shown or hidden.
 */
package tv.twitch.android.models.chat

sealed class ChatVisibility {
    object Visible : ChatVisibility()
    object NotVisible : ChatVisibility()
}
