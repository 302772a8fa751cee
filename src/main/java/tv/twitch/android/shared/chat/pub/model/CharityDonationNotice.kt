/*
 * Pairs a chat message with a charity donation's name, amount and currency code.
 */
package tv.twitch.android.shared.chat.pub.model

import tv.twitch.chat.library.model.ChatMessageInfo

data class CharityDonationNotice(
    val chatMessage: ChatMessageInfo,
    val charityName: String,
    val amount: Int,
    val currencyCode: String
)
