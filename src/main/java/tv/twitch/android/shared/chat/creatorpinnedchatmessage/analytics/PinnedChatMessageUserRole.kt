/*
 * User roles reported in the status field; for example, Moderator sends "mod".
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics

enum class PinnedChatMessageUserRole(val trackingString: String) {
    Broadcaster("broadcaster"),
    Moderator("mod"),
    Viewer("viewer")
}
