/*
 * Models the first-version hype train messages as a sealed set: each data class wraps the body
 * parsed from the "data" key, while the two objects carry no fields. @Keep stops shrinking from
 * removing or renaming the classes and fields that Gson reads by reflection.
 */
package tv.twitch.android.shared.hypetrain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * A hype train pub-sub message; HypeTrainPubSubTypeAdaptorFactories picks the subclass from its
 * "type" field.
 */
sealed class HypeTrainPubSubEvent {
    @Keep
    data class HypeTrainApproaching(@SerializedName("data") val data: HypeTrainApproachingData) : HypeTrainPubSubEvent()

    /**
     * Its body is HypeTrainStartData; the V2 set carries HypeTrainStartV2Data in its start message
     * instead.
     */
    @Keep
    data class HypeTrainStart(@SerializedName("data") val data: HypeTrainStartData) : HypeTrainPubSubEvent()

    @Keep
    data class HypeTrainProgress(@SerializedName("data") val data: HypeTrainProgressData) : HypeTrainPubSubEvent()

    @Keep
    data class HypeTrainLevelUp(@SerializedName("data") val data: HypeTrainLevelUpData) : HypeTrainPubSubEvent()

    @Keep
    data class HypeTrainConductorUpdate(@SerializedName("data") val data: HypeTrainConductorMessage) : HypeTrainPubSubEvent()

    @Keep
    data class HypeTrainEnd(@SerializedName("data") val data: HypeTrainEndData) : HypeTrainPubSubEvent()

    /** Nothing reads its body. */
    @Keep
    data object HypeTrainRewards : HypeTrainPubSubEvent()

    /**
     * Only its type carries meaning; it has no fields to read.
     */
    @Keep
    data object HypeTrainCoolDownExpiration : HypeTrainPubSubEvent()
}
