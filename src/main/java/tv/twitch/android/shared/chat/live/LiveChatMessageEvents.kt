/*
 * Immutable event values describing the outcomes of live-chat actions (message and user blocking,
 * chat colour updates, VIP grant, revoke and list, sent messages and whispers), each tagged with a
 * channel id. Because the hierarchy is sealed, a `when` expression over it must be exhaustive, so
 * adding a subtype makes every such `when` stop compiling until it handles the new case.
 */
package tv.twitch.android.shared.chat.live

import tv.twitch.android.models.UserModel
import tv.twitch.android.provider.social.model.SendWhisperError
import tv.twitch.android.shared.chat.pub.GrantVIPErrorCode
import tv.twitch.android.shared.chat.pub.RevokeVIPErrorCode
import tv.twitch.android.shared.messageinput.pub.ChatSendAction

/**
 * Each subtype overrides channelId with its own constructor property and passes the same value up,
 * so the base and subtype values always match, and data-class equality includes the channel.
 */
sealed class LiveChatMessageEvents(open val channelId: Int) {
    data class UnblockMessageEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class VoteHelpMessageEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class BlockMessageEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class UpdateChatColorFailureEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class UpdateChatColorSuccessEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class GrantVipSucceededEvent(override val channelId: Int, val vipUserName: String) : LiveChatMessageEvents(channelId)
    data class RevokeVipSucceededEvent(override val channelId: Int, val unvipUserName: String) : LiveChatMessageEvents(channelId)
    /**
     * Failures repeat the user name from the matching success event and add a typed error code.
     */
    data class GrantVipFailedEvent(override val channelId: Int, val vipUserName: String, val errorCode: GrantVIPErrorCode) : LiveChatMessageEvents(channelId)
    data class RevokeVipFailedEvent(override val channelId: Int, val unvipUserName: String, val errorCode: RevokeVIPErrorCode) : LiveChatMessageEvents(channelId)
    data class ListVipsSucceededEvent(override val channelId: Int, val vips: List<String>) : LiveChatMessageEvents(channelId)
    data class ListVipsFailedEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    /**
     * Although private, sendAction is still a constructor property, so it takes part in equals,
     * hashCode, toString and copy; null is allowed.
     */
    data class MessageSentEvent(override val channelId: Int, val message: String, private val sendAction: ChatSendAction?) : LiveChatMessageEvents(channelId)
    data class WhisperSentEvent(override val channelId: Int, val user: String, val threadId: String) : LiveChatMessageEvents(channelId)
    data class WhisperSendFailedEvent(override val channelId: Int, val errorCode: SendWhisperError) : LiveChatMessageEvents(channelId)
    data class BlockUserEvent(override val channelId: Int, val user: UserModel) : LiveChatMessageEvents(channelId)
    /**
     * Unlike BlockUserEvent, the unblock results carry no user, only the channel.
     */
    data class UnblockUserSucceededEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
    data class UnblockUserFailedEvent(override val channelId: Int) : LiveChatMessageEvents(channelId)
}
