package tv.twitch.android.shared.chat.parser

import android.graphics.Color
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.chat.StreamChatPubSubEvent
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.util.ChatUserColorUtil
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.Logger

/**
 * Turns a message an extension sent to a channel's chat into a chat message, the extension it
 * came from and its name color.
 */
class ExtensionMessageParser @Inject constructor(
    val coreDateUtil: CoreDateUtil,
    val twitchAccountManager: TwitchAccountManager,
    private val chatUserColorUtil: ChatUserColorUtil
) {
    fun parseExtensionMessage(event: StreamChatPubSubEvent.ExtensionMessageReceivedType): ExtensionMessageKt {
        val sender = event.data.sender
        return ExtensionMessageKt(
            chatMessage = ExtensionChatMessage(event, this),
            model = ExtensionModel(sender.clientId, sender.version, sender.displayName),
            chatColor = parseChatColor(sender.displayName, sender.chatColorString)
        )
    }

    /**
     * The sender's color when it parses, else the default color for its name.
     */
    private fun parseChatColor(displayName: String, colorString: String): Int {
        return try {
            Color.parseColor(colorString)
        } catch (e: IllegalArgumentException) {
            Logger.e("Error parsing extension's chat color string: $colorString")
            chatUserColorUtil.chatColorForUser(displayName)
        }
    }
}
