/*
 * Models shoutout pubsub events as a sealed hierarchy whose concrete subtype is chosen from the
 * type field.
 */
package tv.twitch.android.shared.shoutouts.network.pubsub

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class ShoutoutPubSubEvent {
    /**
     * Gson sets this during parsing; reading it before then throws.
     */
    @SerializedName("type")
    lateinit var type: String

    @Keep
    data class ShoutoutCreated(
        @SerializedName("data")
        val data: ShoutoutDataWrapper
    ) : ShoutoutPubSubEvent()
}
