package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

/**
 * The payload of a session welcome: the session the server opened.
 */
@Keep
data class SessionPayload(val session: Session) {
    @Keep
    data class Session(val id: String)
}
