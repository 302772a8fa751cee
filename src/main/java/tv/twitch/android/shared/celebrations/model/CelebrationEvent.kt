/*
 * Wraps celebration data in a sealed event type. Its single subtype reads the data from the JSON
 * key "data" and overrides the base property.
 */
package tv.twitch.android.shared.celebrations.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class CelebrationEvent(
    open val celebrationData: CelebrationData,
) {
    @Keep
    data class AlertSetsCelebrationEvent(
        @SerializedName("data")
        override val celebrationData: CelebrationData,
    ) : CelebrationEvent(celebrationData)
}
