/*
 * An immutable record of one hype train contribution: who made it, how, and the quantity.
 */
package tv.twitch.android.shared.chat.pub.model

import tv.twitch.android.shared.currency.models.CurrencyInfo

data class HypeTrainProgressParticipation(
    val userDisplayName: String?,
    val userLogin: String?,
    val action: HypeTrainParticipationAction,
    val source: HypeTrainParticipationSource,
    val quantity: Int,
    val isLargeEvent: Boolean,
    val moneyAmount: CurrencyInfo?
)
