package tv.twitch.android.shared.chat.pub.messages.ui

/**
 * A chat item that offers moderation actions when the viewer has moderator access.
 */
interface ModActionableAdapterItem {
    fun updateModAccess(hasModAccess: Boolean)
}
