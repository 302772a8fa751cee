/*
 * One contribution: action, quantity and source, plus an optional money amount as CurrencyInfo.
 */
package tv.twitch.android.shared.chat.pub.model

import tv.twitch.android.shared.currency.models.CurrencyInfo

data class HypeTrainParticipation(val action: HypeTrainParticipationAction, val quantity: Int, val source: HypeTrainParticipationSource, val moneyAmount: CurrencyInfo?)
