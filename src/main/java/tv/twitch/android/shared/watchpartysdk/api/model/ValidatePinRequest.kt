/*
 * Gson request body that sends the pin under the JSON key pin.
 */
package tv.twitch.android.shared.watchpartysdk.api.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidatePinRequest(
    @SerializedName("pin") val pin: String,
)
