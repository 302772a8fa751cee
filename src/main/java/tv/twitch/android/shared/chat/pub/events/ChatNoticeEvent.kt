/*
 * Defines a closed set of chat notice events, each carrying the numeric id of the channel it
 * concerns plus, for most kinds, one notice model holding the details. Because the base class is
 * sealed, a `when` over ChatNoticeEvent can be exhaustive, so adding a subclass makes every such
 * consumer handle it.
 */
package tv.twitch.android.shared.chat.pub.events

import tv.twitch.android.shared.chat.pub.model.ChannelNotice
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.CheeringExplicitPurchaseNotice
import tv.twitch.android.shared.chat.pub.model.ViewerMilestoneNotice
import tv.twitch.chat.library.model.ChatRaidNotice
import tv.twitch.chat.library.model.ChatSubscriptionNotice

/**
 * channelId is open so each data subclass can redeclare it as its own constructor property, which
 * brings it into that subclass's generated equals, hashCode and toString.
 */
sealed class ChatNoticeEvent(open val channelId: Int) {
    data class ChannelNoticeEvent(override val channelId: Int, val channelNotice: ChannelNotice) :
        ChatNoticeEvent(channelId)

    data class CharityDonationChatNoticeEvent(
        override val channelId: Int,
        val notice: CharityDonationNotice
    ) :
        ChatNoticeEvent(channelId)

    data class RewardGiftNoticeEvent(override val channelId: Int, val notice: ChatRewardGiftNotice) :
        ChatNoticeEvent(channelId)

    data class SubscriptionNoticeEvent(
        override val channelId: Int,
        val displayName: String,
        val notice: ChatSubscriptionNotice
    ) : ChatNoticeEvent(channelId)

    data class RaidNoticeEvent(override val channelId: Int, val notice: ChatRaidNotice) :
        ChatNoticeEvent(channelId)
    /**
     * Carries only the channel id, with no notice payload.
     */
    data class UnraidNoticeEvent(override val channelId: Int) : ChatNoticeEvent(channelId)

    data class ViewerMilestoneNoticeEvent(
        override val channelId: Int,
        val notice: ViewerMilestoneNotice
    ) :
            ChatNoticeEvent(channelId)

    data class CheeringExplicitPurchaseNoticeEvent(
        override val channelId: Int,
        val notice: CheeringExplicitPurchaseNotice
    ) : ChatNoticeEvent(channelId)
}
