/*
 * Pairs a participation source and action with the integer rate that Gson reads from value. The
 * source and action are null when their keys are absent.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource

@Keep
data class HypeTrainConversationRateMessage(
    @SerializedName("source") val source: HypeTrainParticipationSource?,
    @SerializedName("action") val action: HypeTrainParticipationAction?,
    @SerializedName("value") val value: Int
)
