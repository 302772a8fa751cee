package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

/**
 * The payload of a session reconnect: where the session continues.
 */
@Keep
data class ReconnectSessionPayload(val session: Session) {
    @Keep
    data class Session(val reconnectUrl: String)
}
