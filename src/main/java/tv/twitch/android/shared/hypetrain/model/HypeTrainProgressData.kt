/*
 * Holds one hype train participation event as parsed by Gson: who contributed, through which
 * source and action, how much, and the train's progress snapshot after it. The nested progress
 * object uses the snake_case key layout of HypeTrainProgressMessage. An all-time-high state
 * appears both here and inside progress.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainAllTimeHighState
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationAction
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource

/**
 * Gson fills fields by reflection and does not enforce Kotlin nullability, so a missing user_id or
 * progress key can still leave those non-null fields null.
 */
@Keep
data class HypeTrainProgressData(
    @SerializedName("sequence_id") val sequenceId: Int,
    @SerializedName("user_id") val userId: String,
    @SerializedName("user_login") val userLogin: String?,
    @SerializedName("user_display_name") val userDisplayName: String?,
    @SerializedName("source") val source: HypeTrainParticipationSource?,
    @SerializedName("action") val action: HypeTrainParticipationAction?,
    @SerializedName("quantity") val quantity: Int,
    @SerializedName("initiator_currency") val initiatorCurrency: HypeTrainAmountData?,
    @SerializedName("progress") val progress: HypeTrainProgressMessage,
    @SerializedName("is_large_event") val isLargeEvent: Boolean,
    @SerializedName("all_time_high_state") val allTimeHighState: HypeTrainAllTimeHighState?,
)
