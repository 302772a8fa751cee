/*
 * Defines the closed set of events a chat channel can receive, which are passed to
 * ChatChannel.update to change the channel. Each subtype carries the data for one kind of change,
 * such as state, restrictions, info, messages, deletions or notices. Because the class is sealed,
 * a `when` expression over ChannelEvent must name every subtype, so adding a subtype means
 * updating each such match.
 */
package tv.twitch.chat.library

import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ChatChannelInfo
import tv.twitch.chat.library.model.ChatChannelRestrictions
import tv.twitch.chat.library.model.ChatFirstTimeChatterNotice
import tv.twitch.chat.library.model.ChatGenericMessageNotice
import tv.twitch.chat.library.model.ChatLiveMessage
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice
import tv.twitch.chat.library.model.ChatUnraidNotice
import tv.twitch.chat.library.model.ChatUserInfo
import tv.twitch.chat.library.model.ErrorCode

sealed class ChannelEvent {

    data class ChatChannelInfoChanged(val channelInfo: ChatChannelInfo) : ChannelEvent()

    /**
     * errorCode is nullable, so a state change may arrive with no error attached.
     */
    data class ChatChannelStateChanged(val state: ChannelState, val errorCode: ErrorCode?) :
        ChannelEvent()

    data class ChatChannelRestrictionsChanged(val restrictions: ChatChannelRestrictions) :
        ChannelEvent()

    data class ChatChannelHostTargetChanged(
        val targetChannelName: String,
        val numViewers: Int
    ) : ChannelEvent()

    /**
     * This is an object rather than a data class because the event carries no fields.
     */
    object ChatChannelMessagesCleared : ChannelEvent()

    data class ChatChannelUserMessagesCleared(val clearUserId: Int) : ChannelEvent()

    data class ChatChannelMessagesReceived(
        val messageList: List<ChatLiveMessage>,
    ) : ChannelEvent()

    data class ChatChannelLocalUserChanged(val userInfo: ChatUserInfo) : ChannelEvent()

    /**
     * Only messageId is required here, and the sender login and deleted text may be null.
     */
    data class ChatChannelMessageDeleted(
        val messageId: String,
        val senderLoginName: String?,
        val deletedMessageContent: String?
    ) : ChannelEvent()

    data class ChatChannelGenericNoticeReceived(val notice: ChatGenericMessageNotice) :
        ChannelEvent()

    data class ChatChannelSubscriptionNoticeReceived(val notice: ChatSubscriptionNotice) :
        ChannelEvent()

    data class ChatChannelRaidNoticeReceived(val notice: ChatRaidNotice) : ChannelEvent()

    data class ChatChannelUnraidNoticeReceived(val notice: ChatUnraidNotice) : ChannelEvent()

    data class ChatChannelFirstTimeChatterNoticeReceived(val notice: ChatFirstTimeChatterNotice) :
        ChannelEvent()

    /**
     * A generic notice with a possibly null id and its parameters as string key-value pairs.
     */
    data class ChatChannelNoticeReceived(
        val noticeId: String?,
        val params: Map<String, String>
    ) : ChannelEvent()
}
