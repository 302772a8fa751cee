package tv.twitch.android.shared.chat.pub.events

import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatUserInfo

/**
 * Each subclass overrides channelId, so it is included in the data class equals, hashCode and
 * copy. Consumers can still filter any event by channel through the base property without a type
 * check. Because the class is sealed, adding a subtype breaks every exhaustive when over these
 * events.
 */
sealed class ChatChannelUpdateEvents(open val channelId: Int) {

    /**
     * Used to notify downstream components that messages have been cleared for a particular channelId
     */
    data class MessagesClearedEvent(override val channelId: Int) : ChatChannelUpdateEvents(channelId)

    /**
     * Used to notify downstream components that messages have been cleared for a particular userId/channel combo
     */
    data class UserMessagesClearedEvent(override val channelId: Int, val userId: Int) : ChatChannelUpdateEvents(channelId)

    /**
     * Used to notify downstream components that a message has been cleared for a particular messageId
     */
    data class MessageClearedEvent(override val channelId: Int, val messageId: String) : ChatChannelUpdateEvents(channelId)

    /**
     * Used to notify downstream components of updates to a broadcaster
     */
    data class BroadcasterInfoUpdatedEvent(
        override val channelId: Int,
        val channelInfo: ChatChannelInfo
    ) : ChatChannelUpdateEvents(channelId)

    /**
     * Used to notify downstream components of updates to a viewer in a chatroom
     */
    data class ViewerInfoUpdatedEvent(
        override val channelId: Int,
        val userInfo: ChatUserInfo
    ) : ChatChannelUpdateEvents(channelId)
}
