/*
 * Gson model of the JSON valid flag; if absent, it reads false.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePinResponse(
    @SerializedName("valid") val valid: Boolean,
)
