package tv.twitch.android.shared.chat.pub.events

import tv.twitch.chat.library.model.ErrorCode

/**
 * Class to represent UI events when a channel's chat connection state has changed
 */
sealed class ChatConnectionEvents(open val channelId: Int) {

    /**
     * We have connected to the chat room.
     */
    data class ChatConnectedEvent(override val channelId: Int) : ChatConnectionEvents(channelId)

    /**
     * We are connecting to the chat room.
     */
    data class ChatConnectingEvent(override val channelId: Int) : ChatConnectionEvents(channelId)

    /**
     *  We have disconnected from the chat room.
     */
    data class ChatDisconnectedEvent(override val channelId: Int, val ec: ErrorCode?) : ChatConnectionEvents(channelId)

    /**
     * We are disconnecting from chat room
     */
    data class ChatDisconnectingEvent(override val channelId: Int) : ChatConnectionEvents(channelId)

    /**
     * If the user is already connected to the chat room
     */
    data class ChatAlreadyConnectedEvent(override val channelId: Int) : ChatConnectionEvents(channelId)

    /**
     * We have disconnected after an auth refresh
     */
    data class ChatDisconnectedAfterAuthRefreshEvent(override val channelId: Int) : ChatConnectionEvents(channelId)
}
