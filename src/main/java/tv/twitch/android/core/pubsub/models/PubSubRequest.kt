/*
 * Gson-serialized pub/sub requests, each sending its type string, a nonce from createNonce() and
 * Data with an optional auth token and topic names.
 */
package tv.twitch.android.core.pubsub.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class PubSubRequest(
    val type: String,
    val nonce: String = createNonce()
) {
    @Keep
    data class Listen(val data: Data) : PubSubRequest("LISTEN")

    @Keep
    data class Unlisten(val data: Data) : PubSubRequest("UNLISTEN")

    @Keep
    data class Data(
        @SerializedName("auth_token") val authToken: String?,
        val topics: List<String>
    )
}
