/*
 * Maps one participation action to its integer conversion rate.
 */
package tv.twitch.android.shared.chat.pub.model

data class HypeTrainParticipationConversionRate(val action: HypeTrainParticipationAction, val rate: Int)
