/*
 * Gson-mapped experiment record whose version, type code and optional seed use short JSON keys.
 * experimentType() turns the numeric type into an ExperimentType.
 */
package tv.twitch.android.provider.experiments

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MiniExperimentModel (
    val id: String,
    var name: String? = null,
    var groups: List<Group> = emptyList(),
    @SerializedName("v") val version: Int,
    @SerializedName("t") val experimentType: Int,
    @SerializedName("s") val seed: Int? = null,
) {
    fun experimentType(): ExperimentType {
        // Code 2 maps to USER_ID and 3 to CHANNEL_ID. Any other code falls back to DEVICE_ID.
        return when (experimentType) {
            2 -> ExperimentType.USER_ID
            3 -> ExperimentType.CHANNEL_ID
            else -> ExperimentType.DEVICE_ID
        }
    }
}
