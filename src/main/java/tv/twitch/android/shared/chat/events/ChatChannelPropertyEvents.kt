/*
 * Sealed event type for chat channel properties; its single variant delivers an extension message
 * together with its channel id.
 */
package tv.twitch.android.shared.chat.events

import tv.twitch.android.shared.chat.parser.ExtensionMessageKt

sealed class ChatChannelPropertyEvents(open val channelId: Int) {
    data class ExtensionMessageReceivedEvent(
        override val channelId: Int,
        val message: ExtensionMessageKt
    ) : ChatChannelPropertyEvents(channelId)
}
