/*
 * Turns a generic "charitydonation" chat notice into a CharityDonationChatNoticeEvent by reading
 * the charity name, donation amount and currency from the notice's message tags. parseNotice
 * returns null rather than a partial event when any of these tags is absent or malformed.
 */
package tv.twitch.android.shared.chat.model

import javax.inject.Inject

import tv.twitch.android.shared.chat.events.ChatGenericNoticeEventParser
import tv.twitch.android.shared.chat.pub.events.ChatNoticeEvent
import tv.twitch.android.shared.chat.pub.model.CharityDonationNotice
import tv.twitch.chat.library.model.ChatGenericMessageNotice

class ChatCharityDonationNoticeParser @Inject constructor() : ChatGenericNoticeEventParser.ChatNoticeEventsParser {

    override fun getMessageType() = CHARITY_DONATION

    override fun parseNotice(
        id: Int,
        notice: ChatGenericMessageNotice
    ): ChatNoticeEvent? {
        val messageTags = notice.messageInfo.messageTags
        val messageInfo = notice.messageInfo

        // Each ?: return null leaves the whole function, so a missing tag yields null. For
        // example, amount "500" becomes 500, but "5.00" or "" fails toIntOrNull and drops the
        // notice.
        return CharityDonationNotice(
            chatMessage = messageInfo,
            charityName = messageTags[MSG_PARAM_CHARITY_NAME] ?: return null,
            amount = messageTags[MSG_PARAM_DONATION_AMOUNT]?.toIntOrNull() ?: return null,
            currencyCode = messageTags[MSG_PARAM_DONATION_CURRENCY] ?: return null
        ).let { ChatNoticeEvent.CharityDonationChatNoticeEvent(id, it) }
    }

    companion object {
        private const val CHARITY_DONATION = "charitydonation"
        private const val MSG_PARAM_CHARITY_NAME = "msg-param-charity-name"
        private const val MSG_PARAM_DONATION_AMOUNT = "msg-param-donation-amount"
        private const val MSG_PARAM_DONATION_CURRENCY = "msg-param-donation-currency"
    }
}
