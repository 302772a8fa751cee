package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The payload of a session reconnect: where the session continues.
 */
@Keep
data class ReconnectSessionPayload(val session: Session) {
    @Keep
    data class Session(
        @SerializedName("reconnect_url")
        val reconnectUrl: String
    )
}
