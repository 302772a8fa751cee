/*
 * Records one participation total read by Gson: its source and action, how many times it happened,
 * and an optional initiator currency amount.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource

@Keep
data class HypeTrainParticipationTotal(
    @SerializedName("source") val source: HypeTrainParticipationSource,
    @SerializedName("action") val action: HypeTrainParticipationAction,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("initiator_currency") val initiatorCurrency: HypeTrainAmountData?
)
