/*
 * Models each message the PubSub server can send as a sealed hierarchy, where the constructor
 * argument fixes each subtype's type label; the Gson adapter built in PubSubConnectionFactory uses
 * the JSON "type" field to pick among these subtypes.
 */
package tv.twitch.android.core.pubsub.models

import androidx.annotation.Keep

/**
 * Keep stops the code shrinker from removing or renaming these classes and fields, which Gson
 * reads by reflection.
 */
@Keep
sealed class PubSubServerMessage(val type: String) {

    companion object {
        const val RESPONSE_TYPE = "RESPONSE"
        const val MESSAGE_TYPE = "MESSAGE"
        const val AUTH_REVOKED_TYPE = "AUTH_REVOKED"
        const val PONG_TYPE = "PONG"
        const val RECONNECT_TYPE = "RECONNECT"
    }

    /**
     * The nonce ties this response back to the request stored by PubSubConnection.sendRequest.
     */
    @Keep
    data class PubSubResponse(val nonce: String, val error: String) : PubSubServerMessage(RESPONSE_TYPE)

    @Keep
    data class PubSubMessage(val data: Data) : PubSubServerMessage(MESSAGE_TYPE) {

        @Keep
        data class Data(val topic: String, val message: String)
    }

    @Keep
    data class PubSubAuthRevoked(val data: AuthRevokedData) : PubSubServerMessage(AUTH_REVOKED_TYPE) {

        @Keep
        data class AuthRevokedData(val topics: List<String>)
    }

    @Keep
    object Pong : PubSubServerMessage(PONG_TYPE)

    @Keep
    object Reconnect : PubSubServerMessage(RECONNECT_TYPE)
}
