package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.shared.chat.pub.model.HypeTrainParticipationSource

/**
 * The rewards that a conductor of a participation source earns; type names a conductor type
 * (an unknown name is read as UNKNOWN).
 */
@Keep
data class HypeTrainConductorRewardMessageV2(
    @SerializedName("type") val type: String,
    @SerializedName("source") val source: HypeTrainParticipationSource,
    @SerializedName("rewards") val rewards: List<HypeTrainRewardMessage>
)
