/*
 * Pairs a chat message with a reward gift's trigger type and amount, selected-user count and total
 * rewards.
 */
package tv.twitch.android.shared.chat.pub.model

import tv.twitch.chat.library.model.ChatMessageInfo

data class ChatRewardGiftNotice(
    val chatMessage: ChatMessageInfo,
    val triggerType: RewardGiftTriggerType,
    val triggerAmount: Int,
    val usersSelectedCount: Int,
    val totalRewardCount: Int
)
