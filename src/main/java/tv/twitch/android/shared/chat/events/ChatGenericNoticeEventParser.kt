package tv.twitch.android.shared.chat.events

import javax.inject.Inject
import tv.twitch.android.shared.chat.model.ChatCharityDonationNoticeParser
import tv.twitch.android.shared.chat.model.ChatRewardGiftNoticeParser
import tv.twitch.android.shared.chat.model.ViewerMilestoneNoticeParser
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.chat.library.model.ChatGenericMessageNotice

/**
 * Turns a chat notice that the chat library leaves generic into its event, by the notice's
 * message type (its msg-id tag). A notice of a type no parser knows gives null.
 */
class ChatGenericNoticeEventParser @Inject constructor(
    rewardGiftNoticeParser: ChatRewardGiftNoticeParser,
    viewerMilestoneNoticeParser: ViewerMilestoneNoticeParser,
    charityDonationNoticeParser: ChatCharityDonationNoticeParser
) {
    interface ChatNoticeEventsParser {
        fun getMessageType(): String
        fun parseNotice(channelId: Int, notice: ChatGenericMessageNotice): ChatNoticeEvent?
    }

    private val parsers: Map<String, ChatNoticeEventsParser> =
        listOf(rewardGiftNoticeParser, viewerMilestoneNoticeParser, charityDonationNoticeParser)
            .associateBy { it.getMessageType() }

    fun parseChatNoticeEvent(channelId: Int, notice: ChatGenericMessageNotice?): ChatNoticeEvent? {
        notice ?: return null
        return parsers[notice.messageInfo.messageType]?.parseNotice(channelId, notice)
    }
}
