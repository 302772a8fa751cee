package tv.twitch.android.core.hermes.models

import androidx.annotation.Keep

@Keep
sealed class WsdProtocolMessage {
    @Keep
    data class Welcome(val wsdMetadata: WsdMetadata, val payload: SessionPayload) :
        WsdProtocolMessage()

    @Keep
    data class KeepAlive(val wsdMetadata: WsdMetadata) : WsdProtocolMessage()

    @Keep
    data class Notification(val wsdMetadata: WsdMetadata, val rawString: String) :
        WsdProtocolMessage()

    @Keep
    data class Reconnect(val wsdMetadata: WsdMetadata, val payload: ReconnectSessionPayload) :
        WsdProtocolMessage()

    /**
     * Type strings, one for each subclass above. Changing a value changes which messages it
     * matches.
     */
    companion object {
        const val WELCOME_TYPE = "session_welcome"
        const val KEEP_ALIVE_TYPE = "session_keepalive"
        const val NOTIFICATION_TYPE = "notification"
        const val RECONNECT_TYPE = "session_reconnect"
    }
}
