/*
 * The result of a hype train lookup is none, an ongoing execution, or an approaching train.
 */
package tv.twitch.android.shared.chat.pub.model

sealed class HypeTrainResponse {
    object None : HypeTrainResponse()
    data class Ongoing(val execution: HypeTrainExecution) : HypeTrainResponse()
    data class Approaching(val approaching: HypeTrainApproaching) : HypeTrainResponse()
}
