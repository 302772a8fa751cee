/*
 * An IRC connection whose incoming events and state changes arrive as Flows, while each send
 * reports its result as a Boolean.
 */
package tv.twitch.chat.library.websocket

import kotlinx.coroutines.flow.Flow
import tv.twitch.chat.library.IrcEventComponents
import tv.twitch.chat.library.irc.IrcSendMessage

/**
 * The chat server connection: IRC over a web socket.
 */
interface IrcWebSocket {
    val webSocketState: WebSocketState

    /**
     * oauthToken may be null, like the null token the anonymous LoggedInUser has.
     */
    fun setUserCredentials(nickname: String, oauthToken: String?)

    fun connect()

    fun disconnect()

    fun send(message: IrcSendMessage): Boolean

    fun observeIrcEvents(): Flow<IrcEventComponents>

    fun observeStateChanges(): Flow<WebSocketState>
}
