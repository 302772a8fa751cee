/*
 * Builds paid pinned chat models from a chat message's sender info and tag map. Both parseMessage
 * overloads copy the sender from userInfo, format the price with getDisplayAmount, map the level
 * tag through PaidPinnedChatLevel.get, and set showMessage from the system-message tag. One
 * overload wraps a new ChatMessageModel in a PaidPinnedChatMessageModel. The other wraps an
 * existing LiveChatMessage in a ChatMessage.PaidChatMessage.
 */
package tv.twitch.android.shared.chat.model

import javax.inject.Inject
import tv.twitch.android.shared.chat.messagefactory.ChatMessageSpanGroup
import tv.twitch.android.shared.chat.messages.ChatMessageUser
import tv.twitch.android.shared.chat.messages.refactor.data.ChatMessage
import tv.twitch.android.shared.chat.network.pinnedchat.model.PaidPinnedChatLevel
import tv.twitch.android.shared.currency.CurrencyDisplayHelper
import tv.twitch.chat.library.model.ChatMessageInfo

class PaidPinnedChatMessageParser @Inject constructor(
    private val currencyDisplayHelper: CurrencyDisplayHelper,
) {
    /**
     * The timestamp comes from messageInfo, but the id and spans come from the caller. showMessage
     * is false only when the system-message tag is exactly "1"; a missing tag or any other value
     * leaves it true.
     */
    fun parseMessage(
        messageInfo: ChatMessageInfo,
        messageId: String?,
        messageSpanGroup: ChatMessageSpanGroup,
    ): PaidPinnedChatMessageModel {
        return PaidPinnedChatMessageModel(
            sender = ChatMessageUser(
                messageInfo.userInfo.userId,
                messageInfo.userInfo.userName,
                messageInfo.userInfo.displayName,
            ),
            message = ChatMessageModel(
                timeStampSeconds = messageInfo.timestamp,
                messageId = messageId,
                messageSpanGroup = messageSpanGroup,
            ),
            amount = getDisplayAmount(messageInfo.messageTags),
            level = PaidPinnedChatLevel.get(messageInfo.messageTags[PINNED_CHAT_PAID_LEVEL]),
            showMessage = messageInfo.messageTags[PINNED_CHAT_PAID_IS_SYSTEM_MESSAGE] != "1",
        )
    }

    /**
     * Takes the same sender, amount, level and showMessage rules as the other overload, but reuses
     * an already built live message instead of making a ChatMessageModel.
     */
    fun parseMessage(
        messageInfo: ChatMessageInfo,
        message: ChatMessage.LiveChatMessage,
    ): ChatMessage.PaidChatMessage {
        return ChatMessage.PaidChatMessage(
            sender = ChatMessageUser(
                messageInfo.userInfo.userId,
                messageInfo.userInfo.userName,
                messageInfo.userInfo.displayName,
            ),
            message = message,
            amount = getDisplayAmount(messageInfo.messageTags),
            level = PaidPinnedChatLevel.get(messageInfo.messageTags[PINNED_CHAT_PAID_LEVEL]),
            showMessage = messageInfo.messageTags[PINNED_CHAT_PAID_IS_SYSTEM_MESSAGE] != "1",
        )
    }

    /**
     * Returns null unless both the amount and the currency tags are usable. For example, amount
     * "500", currency "USD" and exponent "2" become getFormattedPriceWithSymbol(500, true, 2,
     * "USD").
     */
    private fun getDisplayAmount(tags: Map<String, String>): String? {
        // A non-numeric or out-of-Int-range amount becomes null, so no amount is shown.
        val amount = tags[PINNED_CHAT_PAID_AMOUNT]?.toIntOrNull()
        val currency = tags[PINNED_CHAT_PAID_CURRENCY]
        // The exponent is optional: a missing or non-numeric value is passed on as null rather
        // than blocking the amount.
        val exponent = tags[PINNED_CHAT_PAID_EXPONENT]?.toIntOrNull()
        return if (amount != null && currency != null) {
            currencyDisplayHelper.getFormattedPriceWithSymbol(
                amount,
                true,
                exponent,
                currency
            )
        } else null
    }

    /**
     * These are the tag keys read from messageTags, and they must match the incoming tag names
     * exactly.
     */
    companion object {
        private const val PINNED_CHAT_PAID_LEVEL = "pinned-chat-paid-level"
        private const val PINNED_CHAT_PAID_AMOUNT = "pinned-chat-paid-amount"
        private const val PINNED_CHAT_PAID_CURRENCY = "pinned-chat-paid-currency"
        private const val PINNED_CHAT_PAID_EXPONENT = "pinned-chat-paid-exponent"
        private const val PINNED_CHAT_PAID_IS_SYSTEM_MESSAGE = "pinned-chat-paid-is-system-message"
    }
}
