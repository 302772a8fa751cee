package tv.twitch.android.core.pubsub.models

import androidx.annotation.Keep

/**
 * The keep-alive request; the server answers it with a PONG.
 */
@Keep
data class Ping(val type: String = "PING")
