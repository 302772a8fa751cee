/*
 * Builds a ChatChannel for a given user and channel, and passes each one the same logger, IRC web
 * socket and coroutine scope that the factory holds.
 */
package tv.twitch.chat.library

import kotlinx.coroutines.CoroutineScope
import tv.twitch.chat.library.debug.Logger
import tv.twitch.chat.library.websocket.IrcWebSocket

class ChatChannelFactory(
    private val logger: Logger,
    private val ircWebSocket: IrcWebSocket,
    private val coroutineScope: CoroutineScope
) {

    fun create(user: LoggedInUser, channelId: Int, channelName: String): ChatChannel {
        // channelId, channelName and user are named, but they must stay the first three parameters
        // of ChatChannelImpl in this order, because the positional arguments after them depend on
        // those positions.
        return ChatChannelImpl(
            channelId = channelId,
            channelName = channelName,
            user = user,
            logger,
            ircWebSocket,
            coroutineScope
        )
    }
}
