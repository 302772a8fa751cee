/*
 * Defines a closed set of immutable value types, one for each kind of chat channel event: messages
 * received or cleared, a failed send, notices, and changes to channel info, state, local user or
 * restrictions. Because the base is sealed, a when over ChatChannelEvent can cover every case
 * without an else branch. Each case is a data class, so two events with equal fields are equal and
 * can be copied with changed fields.
 */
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
     * when over the subtypes.
     */
    data class ChannelMessagesReceived(
        val channelId: Int,
        val messages: List<ChatLiveMessage>
    ) : ChatChannelEvent()

    /**
     * Carries only the channel id, whereas ChannelMessageCleared and ChannelUserMessagesCleared
     * also carry a messageId or userId.
     */
    data class ChannelMessagesCleared(val channelId: Int) : ChatChannelEvent()

    /**
     * messageId is nullable, so handlers must accept an event with no message id.
     */
    data class ChannelMessageCleared(
        val channelId: Int,
        val messageId: String?
    ) : ChatChannelEvent()

    /**
     * sendFailureReason is a plain Int, not the ErrorCode type that ChannelStateChanged carries.
     */
    data class ChannelMessageSendError(
        val channelId: Int,
        val sendFailureReason: Int
    ) : ChatChannelEvent()

    /**
     * noticeMsgId may be null, and noticeTags is typed as a read-only Map that may be empty.
     */
    data class ChannelNoticeReceived(
        val channelId: Int,
        val noticeMsgId: String?,
        val noticeTags: Map<String, String>
    ) : ChatChannelEvent()

    data class ChannelInfoChanged(
        val channelId: Int,
        val broadcasterInfo: ChatChannelInfo
    ) : ChatChannelEvent()

    data class ChannelUserMessagesCleared(
        val channelId: Int,
        val userId: Int
    ) : ChatChannelEvent()

    /**
     * errorCode is nullable, so a state change can arrive with no ErrorCode attached.
     */
    data class ChannelStateChanged(
        val channelId: Int,
        val state: ChannelState,
        val errorCode: ErrorCode?
    ) : ChatChannelEvent()

    data class ChannelLocalUserChanged(
        val channelId: Int,
        val userInfo: ChatUserInfo
    ) : ChatChannelEvent()

    data class ChannelGenericNoticeReceived(
        val channelId: Int,
        val genericNotice: ChatGenericMessageNotice
    ) : ChatChannelEvent()

    /**
     * The only notice event here that carries a userId besides the channel id.
     */
    data class ChannelSubscriptionNoticeReceived(
        val channelId: Int,
        val userId: Int,
        val subNotice: ChatSubscriptionNotice
    ) : ChatChannelEvent()

    data class ChannelRaidNoticeReceived(
        val channelId: Int,
        val raidNotice: ChatRaidNotice
    ) : ChatChannelEvent()

    /**
     * Raid and unraid arrive as separate events, each with its own notice type.
     */
    data class ChannelUnraidNoticeReceived(
        val channelId: Int,
        val unraidNotice: ChatUnraidNotice
    ) : ChatChannelEvent()

    data class ChannelRestrictionsChanged(
        val channelId: Int,
        val restrictions: ChatChannelRestrictions
    ) : ChatChannelEvent()
}
