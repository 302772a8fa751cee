/*
 * Models the four WSD protocol message kinds as a sealed hierarchy, so a when over them can be
 * exhaustive; every kind carries WsdMetadata, and all but KeepAlive also carry a payload.
 */
package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

@Keep
sealed class WsdProtocolMessage {
    @Keep
    data class Welcome(val metadata: WsdMetadata, val payload: SessionPayload) :
        WsdProtocolMessage()

    @Keep
    data class KeepAlive(val metadata: WsdMetadata) : WsdProtocolMessage()

    /**
     * Unlike the other payloads, this one stays an unparsed String.
     */
    @Keep
    data class Notification(val metadata: WsdMetadata, val payload: String) :
        WsdProtocolMessage()

    @Keep
    data class Reconnect(val metadata: WsdMetadata, val payload: ReconnectSessionPayload) :
        WsdProtocolMessage()

    companion object {
        const val WELCOME_TYPE = "session_welcome"
        const val KEEP_ALIVE_TYPE = "session_keepalive"
        const val NOTIFICATION_TYPE = "notification"
        const val RECONNECT_TYPE = "session_reconnect"
    }
}
