/*
 * Holds the end-of-train payload read from snake_case keys: end time, an optional ending reason
 * and participation totals. @Keep keeps it intact for Gson reflection.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainEndReason

@Keep
data class HypeTrainEndData(
    @SerializedName("ended_at") val endedAt: Long,
    @SerializedName("ending_reason") val endingReason: HypeTrainEndReason?,
    @SerializedName("participation_totals") val participationTotals: List<HypeTrainParticipationTotal>
)
