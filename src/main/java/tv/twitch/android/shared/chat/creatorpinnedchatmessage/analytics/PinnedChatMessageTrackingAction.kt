/*
 * Message actions reported in the action field; for example, CollapseMessage sends "unexpand".
 */
package tv.twitch.android.shared.chat.creatorpinnedchatmessage.analytics

enum class PinnedChatMessageTrackingAction(val trackingString: String) {
    ExpandMessage("expand"),
    CollapseMessage("unexpand"),
    ViewSender("viewer_sender"),
    HideMessage("hide_message")
}
