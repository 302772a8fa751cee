/*
 * Lists two ways a chat message is sent, each with a tracking name.
 */
package tv.twitch.android.shared.messageinput.pub

enum class ChatSendAction(val trackingName: String) {
    CLICK("click"),
    RETURN("return")
}
