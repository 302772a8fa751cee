package tv.twitch.android.shared.chat

import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatGenericMessageNotice
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatUnraidNotice
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.ErrorCode

/**
 * Class encapsulating various events related to a chat channel.
 */
sealed class ChatChannelEvent {

    /**
     * Every subtype declares its own channelId and the sealed base has none, so reading it needs a
     * when over the subtypes. Private constructor properties such as messageList still take part
     * in equals, hashCode and toString.
     */
    data class ChannelMessagesReceived(
        val channelId: Int,
        private val messageList: List<ChatLiveMessage>
    ) : ChatChannelEvent()

    data class ChannelMessagesCleared(val channelId: Int) : ChatChannelEvent()

    /**
     * messageId may be null, so handlers cannot assume a message id is present.
     */
    data class ChannelMessageCleared(
        val channelId: Int,
        private val messageId: String?
    ) : ChatChannelEvent()

    /**
     * errorCode here is a plain Int, not the ErrorCode type that ChannelStateChanged carries.
     */
    data class ChannelMessageSendError(
        val channelId: Int,
        val errorCode: Int
    ) : ChatChannelEvent()

    data class ChannelNoticeReceived(
        val channelId: Int,
        private val noticeId: String?,
        private val params: Map<String, String>
    ) : ChatChannelEvent()

    data class ChannelInfoChanged(
        val channelId: Int,
        private val channelInfo: ChatChannelInfo
    ) : ChatChannelEvent()

    data class ChannelUserMessagesCleared(
        val channelId: Int,
        val userId: Int
    ) : ChatChannelEvent()

    /**
     * errorCode may be null, so consumers must handle a state change that carries no error code.
     */
    data class ChannelStateChanged(
        val channelId: Int,
        private val state: ChannelState,
        private val errorCode: ErrorCode?
    ) : ChatChannelEvent()

    data class ChannelLocalUserChanged(
        val channelId: Int,
        private val userInfo: ChatUserInfo
    ) : ChatChannelEvent()

    data class ChannelGenericNoticeReceived(
        val channelId: Int,
        private val chatGenericMessageNotice: ChatGenericMessageNotice
    ) : ChatChannelEvent()

    data class ChannelSubscriptionNoticeReceived(
        val channelId: Int,
        val userId: Int,
        private val chatSubscriptionNotice: ChatSubscriptionNotice
    ) : ChatChannelEvent()

    data class ChannelRaidNoticeReceived(
        val channelId: Int,
        private val chatRaidNotice: ChatRaidNotice
    ) : ChatChannelEvent()

    data class ChannelUnraidNoticeReceived(
        val channelId: Int,
        private val chatUnraidNotice: ChatUnraidNotice
    ) : ChatChannelEvent()

    data class ChannelRestrictionsChanged(
        val channelId: Int,
        private val restrictions: ChatChannelRestrictions
    ) : ChatChannelEvent()
}
