/*
 * Defines the closed set of item kinds a chat message list can hold, each an immutable data class
 * with field-based equals, hashCode, toString and copy. Because the root and its two nested groups
 * are sealed, a `when` over a ChatMessage can be checked for exhaustiveness, so adding a variant
 * forces every such match to be updated. Many variants wrap a LiveChatMessage, so the user's own
 * text and tokens keep one shape whether they stand alone, sit in a notice or arrive in a history
 * batch.
 */
package tv.twitch.android.shared.chat.messages.refactor.data

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.chat.MessageBadgeViewModel
import tv.twitch.android.models.extensions.ExtensionModel
import tv.twitch.android.models.social.SubPlan
import tv.twitch.android.models.social.SubscriptionNoticeInfo
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.model.CalloutMessageUiModel
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.chat.pub.model.messages.MessageTokenV2
import tv.twitch.android.shared.subscriptions.models.GiftSubscriptionNoticeInfo
import tv.twitch.android.shared.subscriptions.models.MassGiftSubscriptionNoticeInfo

/**
 * Subclasses can only be declared where the compiler allows for a sealed class, so every kind of
 * chat item appears in this hierarchy.
 */
sealed class ChatMessage {

    /**
     * Couples a reward notice with the LiveChatMessage the viewer sent, so both can be carried as
     * one item.
     */
    data class AutomaticChannelPointsMessageRewardRedemptionNotice(
        val communityPointsIconUrl: String?,
        val rewardCost: Int,
        val noticeType: AutomaticRewardsNoticeType,
        val chatMessage: ChatMessage.LiveChatMessage,
    ) : ChatMessage()

    data class ChannelPointsRewardRedemptionNotice(
        val communityPointsIconUrl: String?,
        val rewardCost: Int,
        val rewardRedeemer: ChatMessageUser,
        val rewardTitle: String,
    ) : ChatMessage()

    /**
     * Carries a whole list of live messages as a single item; an empty list is still a valid
     * instance.
     */
    data class ChatHistory(
        val history: List<LiveChatMessage>,
    ) : ChatMessage()

    data class CommunityShoutoutNotice(
        val targetUserId: Int,
        val targetDisplayName: String,
        val targetCreatorColorHex: String?,
        val startedAtTimeSec: Long
    ) : ChatMessage()

    data class CustomChannelPointsMessageRewardRedemptionNotice(
        val communityPointsIconUrl: String?,
        val rewardCost: Int,
        val rewardTitle: String,
        val chatMessage: ChatMessage.LiveChatMessage,
    ) : ChatMessage()

    /**
     * Declares isAction private: it still takes part in equals, hashCode, toString and copy, but
     * other code cannot read it.
     */
    data class ExtensionMessage(
        val extensionModel: ExtensionModel,
        val senderBadges: List<MessageBadgeViewModel>,
        val senderColor: Int,
        val sender: ChatMessageUser,
        val messageTokens: List<MessageTokenV2>,
        val timestampSeconds: Long,
        private val isAction: Boolean,
    ) : ChatMessage()

    /**
     * The nullable messageId and timestampSeconds mean a live message may lack both, unlike
     * ExtensionMessage, whose timestamp is required.
     */
    data class LiveChatMessage(
        val messageId: String?,
        val senderBadges: List<MessageBadgeViewModel>,
        val senderColor: Int,
        val sender: ChatMessageUser,
        val messageTokens: List<MessageTokenV2>,
        val timestampSeconds: Long?,
        val isDeleted: Boolean,
        val isDeletedMessageClickable: Boolean,
        val isAction: Boolean,
    ) : ChatMessage()

    /**
     * Nests moderation notices under their own sealed parent, so code can match them as a group or
     * one by one.
     */
    sealed class ModNotice : ChatMessage() {
        data class MessageDeletedModNotice(
            val moderatorUserName: String,
            val senderUserName: String,
            val messageText: String
        ) : ModNotice()

        // Makes messageId private, yet it still counts in equality: two notices with the same text
        // but different ids are not equal.
        data class MessageDeletedViewerNotice(
            private val messageId: String,
            val messageText: String
        ) : ModNotice()

        data class AutomodNotice(
            val message: StringResource
        ) : ModNotice()
    }

    /**
     * Wraps a LiveChatMessage rather than copying its fields, and keeps the sender as a separate
     * field.
     */
    data class PaidChatMessage(
        val sender: ChatMessageUser,
        val message: LiveChatMessage,
        val amount: String?,
        val level: PaidPinnedChatLevel,
        val showMessage: Boolean,
    ) : ChatMessage()

    data class PrivateCalloutNotice(
        val model: CalloutMessageUiModel,
    ) : ChatMessage()

    data class QnaSubmissionChatMessage(
        val chatMessageHeader: StringResource,
        val message: LiveChatMessage
    ) : ChatMessage()

    data class RaidNotice(
        val raidingUser: ChatMessageUser,
        val profileImageUrl: String,
        val viewerCount: Int,
        val creatorColor: Int?
    ) : ChatMessage()

    /**
     * Sub notices share three abstract fields, so callers can read the subscriber, attached
     * message and colour without knowing the exact subtype.
     */
    sealed class SubscriptionNotice : ChatMessage() {
        abstract val subscriber: SubNoticeUser
        /**
         * A null value means the notice has no attached viewer message.
         */
        abstract val chatMessage: LiveChatMessage?
        abstract val creatorColor: Int?

        data class DefaultSubscriptionNotice(
            override val subscriber: SubNoticeUser,
            override val chatMessage: LiveChatMessage?,
            override val creatorColor: Int?,
            val info: SubscriptionNoticeInfo
        ) : SubscriptionNotice()

        data class GiftSubscriptionNotice(
            override val subscriber: SubNoticeUser,
            override val chatMessage: LiveChatMessage?,
            override val creatorColor: Int?,
            val info: GiftSubscriptionNoticeInfo
        ) : SubscriptionNotice()

        data class MassGiftSubscriptionNotice(
            override val subscriber: SubNoticeUser,
            override val chatMessage: LiveChatMessage?,
            override val creatorColor: Int?,
            val channelDisplayName: String,
            val info: MassGiftSubscriptionNoticeInfo
        ) : SubscriptionNotice()

        data class ExtendSubscriptionNotice(
            override val subscriber: SubNoticeUser,
            override val chatMessage: LiveChatMessage?,
            override val creatorColor: Int?,
            val subPlan: SubPlan,
            val endMonth: Int
        ) : SubscriptionNotice()
    }

    /**
     * Holds raw tokens plus a flag that callers read to decide whether this message stands in for
     * the previous system message.
     */
    data class SystemMessage(
        val tokens: List<MessageTokenV2>,
        val replaceLastSystemMessage: Boolean
    ) : ChatMessage()

    /**
     * communityPointBonusAmount and chatMessage are nullable, so a milestone may come without a
     * bonus or an attached message.
     */
    data class ViewerMilestoneNotice(
        val sender: ChatMessageUser,
        val communityPointsIconUrl: String?,
        val watchStreakValue: Int,
        val communityPointBonusAmount: Int?,
        val chatMessage: ChatMessage.LiveChatMessage?,
    ) : ChatMessage()
}
