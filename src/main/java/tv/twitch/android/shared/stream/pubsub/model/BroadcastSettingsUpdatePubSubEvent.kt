/*
 * Gson model for broadcast settings pubsub messages: StreamInfoUpdate maps the status, game and
 * game_id JSON keys.
 */
package tv.twitch.android.shared.stream.pubsub.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
sealed class BroadcastSettingsUpdatePubSubEvent {
    /**
     * Set after parsing; reading it before assignment throws.
     */
    lateinit var type: String

    @Keep
    data class StreamInfoUpdate(
        @SerializedName("status")
        val title: String,
        @SerializedName("game")
        val game: String,
        @SerializedName("game_id")
        val gameId: Int
    ) : BroadcastSettingsUpdatePubSubEvent()
}
