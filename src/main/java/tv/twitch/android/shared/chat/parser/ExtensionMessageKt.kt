/*
 * Bundles a chat message with its extension model and the color int for showing it.
 */
package tv.twitch.android.shared.chat.parser

import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.shared.chat.pub.messages.ui.ChatMessageInterface

data class ExtensionMessageKt (
    val chatMessage: ChatMessageInterface,
    val model: ExtensionModel,
    val chatColor: Int
)
