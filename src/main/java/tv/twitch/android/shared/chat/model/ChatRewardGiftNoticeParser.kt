/*
 * Converts a generic "rewardgift" chat notice into a RewardGiftNoticeEvent, taking the trigger
 * type and three integer counts from the notice's message tags. It returns null as soon as any one
 * of the four values is missing or cannot be parsed, so callers never see a partly filled notice.
 */
package tv.twitch.android.shared.chat.model

import javax.inject.Inject

import tv.twitch.android.shared.chat.events.ChatGenericNoticeEventParser
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.ChatRewardGiftNotice
import tv.twitch.android.shared.chat.pub.model.RewardGiftTriggerType
import tv.twitch.chat.library.model.ChatGenericMessageNotice

class ChatRewardGiftNoticeParser @Inject constructor() : ChatGenericNoticeEventParser.ChatNoticeEventsParser {

    override fun getMessageType() = REWARD_GIFT

    override fun parseNotice(
        id: Int,
        notice: ChatGenericMessageNotice
    ): ChatNoticeEvent? {
        val messageTags = notice.messageInfo.messageTags
        val messageInfo = notice.messageInfo

        return ChatRewardGiftNotice(
            chatMessage = messageInfo,
            triggerType = RewardGiftTriggerType.fromRawString(messageTags[MSG_PARAM_TRIGGER_TYPE]) ?: return null,
            triggerAmount = messageTags[MSG_PARAM_TRIGGER_AMOUNT]?.toIntOrNull() ?: return null,
            totalRewardCount = messageTags[MSG_PARAM_TOTAL_REWARD_COUNT]?.toIntOrNull() ?: return null,
            usersSelectedCount = messageTags[MSG_PARAM_SELECTED_COUNT]?.toIntOrNull() ?: return null,
        ).let { ChatNoticeEvent.RewardGiftNoticeEvent(id, it) }
    }

    companion object {
        private const val REWARD_GIFT = "rewardgift"
        private const val MSG_PARAM_TRIGGER_TYPE = "msg-param-trigger-type"
        private const val MSG_PARAM_TRIGGER_AMOUNT = "msg-param-trigger-amount"
        private const val MSG_PARAM_TOTAL_REWARD_COUNT = "msg-param-total-reward-count"
        private const val MSG_PARAM_SELECTED_COUNT = "msg-param-selected-count"
    }
}
