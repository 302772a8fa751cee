/*
 * Function object that binds one set of parsed IRC components, so a per-connection loop can pass
 * each connection to the manager's processEventForChannelConnection with those components.
 */
package tv.twitch.chat.library.internal

import tv.twitch.chat.library.IrcEventComponents

internal class ConnectionEventProcessor(
    private val chatConnectionManager: ChatConnectionManagerImpl,
    private val ircComponents: IrcEventComponents
) : (ChatConnectionManagerImpl.ChatConnection) -> Unit {
    override fun invoke(connection: ChatConnectionManagerImpl.ChatConnection) {
        chatConnectionManager.processEventForChannelConnection(
            ircComponents,
            connection
        )
    }
}
