package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A hype train pub-sub message of the second version, whose start carries HypeTrainStartV2Data;
 * HypeTrainPubSubTypeAdaptorFactories picks the subclass from its "type" field.
 */
sealed class HypeTrainPubSubEventV2 {
    @Keep
    data class HypeTrainApproaching(@SerializedName("data") val data: HypeTrainApproachingData) : HypeTrainPubSubEventV2()

    @Keep
    data class HypeTrainStartV2(@SerializedName("data") val data: HypeTrainStartV2Data) : HypeTrainPubSubEventV2()

    @Keep
    data class HypeTrainProgress(@SerializedName("data") val data: HypeTrainProgressData) : HypeTrainPubSubEventV2()

    @Keep
    data class HypeTrainLevelUp(@SerializedName("data") val data: HypeTrainLevelUpData) : HypeTrainPubSubEventV2()

    @Keep
    data class HypeTrainConductorUpdate(@SerializedName("data") val data: HypeTrainConductorMessage) : HypeTrainPubSubEventV2()

    @Keep
    data class HypeTrainEnd(@SerializedName("data") val data: HypeTrainEndData) : HypeTrainPubSubEventV2()

    /** Nothing reads its body. */
    @Keep
    data object HypeTrainRewards : HypeTrainPubSubEventV2()

    @Keep
    data object HypeTrainCoolDownExpiration : HypeTrainPubSubEventV2()
}
