/*
 * Holds a token, its expiration in milliseconds and a request id, parsed by Gson from the JSON
 * keys token, expiration and request_id.
 */
package tv.twitch.android.network.clientintegrity

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientIntegrityToken(
    @SerializedName("token")
    val token: String,
    @SerializedName("expiration")
    val expirationMillis: Long,
    @SerializedName("request_id")
    val requestId: String
)
