/*
 * Immutable value holding a points balance, channel and chat-user status, subscription flags,
 * emote variants, a transaction id and the points name, so that they travel together and compare
 * by value.
 */
package tv.twitch.android.shared.community.points.models

import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.models.chat.ChatUserStatus
import tv.twitch.android.models.communitypoints.EmoteVariant

data class RewardClickInfo(
    val balance: Int,
    val canRedeemForFree: Boolean,
    val communityPointsIconUrl: String,
    val channelDisplayName: String,
    val channelInfo: ChannelInfo,
    val chatUserStatus: ChatUserStatus,
    val isSubOnlyModeEnabled: Boolean,
    val isSubscribedToChannel: Boolean,
    val emotes: List<EmoteVariant>,
    val transactionId: String,
    val pointsName: String
)
