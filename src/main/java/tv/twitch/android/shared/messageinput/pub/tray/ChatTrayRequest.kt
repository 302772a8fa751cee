/*
 * Commands for the chat tray: show a configured tray, show a viewer alert accordion tied to a
 * session id, or hide it.
 */
package tv.twitch.android.shared.messageinput.pub.tray

import tv.twitch.android.models.ViewerAlertCustomization

sealed class ChatTrayRequest {
    data class ShowChatTray(val config: ChatTrayConfiguration) : ChatTrayRequest()
    data class ShowViewerAlertAccordion(
        val viewerAlertCustomization: ViewerAlertCustomization,
        val sessionId: String
    ) : ChatTrayRequest()

    object HideChatTray : ChatTrayRequest()
}
