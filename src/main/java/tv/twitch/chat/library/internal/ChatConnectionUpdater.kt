/*
 * Applies one IRC chat event to a single connection: it updates the channel, pushes the event as a
 * ChatEvent, then attempts logging.
 */
package tv.twitch.chat.library.internal

import tv.twitch.chat.library.ChatEvent
import tv.twitch.chat.library.IrcEvent

internal class ChatConnectionUpdater(
    private val ircEvent: IrcEvent.Chat,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : (ChatConnectionManagerImpl.ChatConnection) -> Unit {
    override fun invoke(connection: ChatConnectionManagerImpl.ChatConnection) {
        connection.chatChannel.update(ircEvent.event, ircEvent.badgesTagInfo)
        // The event is attributed to the logged-in user's id and this connection's channel id.
        chatConnectionManager.pushChatEvent(
            ChatEvent(
                chatConnectionManager.loggedInUser.userId,
                connection.chatChannel.channelId,
                ircEvent.event
            )
        )
        // Logging runs last, after the event has been pushed.
        chatConnectionManager.tryLogChat(ircEvent, connection)
    }
}
