/*
 * Gson model for pinLength; a missing JSON key leaves it zero.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TerritoryPinInfo(
    @SerializedName("pinLength") val pinLength: Int,
)
