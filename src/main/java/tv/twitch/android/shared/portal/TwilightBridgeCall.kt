package tv.twitch.android.shared.portal

import android.content.Intent
import android.net.Uri
import org.json.JSONObject

/**
 * Sealed, so a when over bridge calls must handle each kind. Close keeps its data private: callers
 * can react to it but not read it.
 */
sealed class TwilightBridgeCall {
    /**
     * Request to open a link.
     *
     * @param intent Intent for the link
     * @param uri URI of the link
     */
    data class OpenLink(
        val intent: Intent,
        val uri: Uri,
    ) : TwilightBridgeCall()

    /**
     * Request to close.
     *
     * @param data Optional data sent with this bridge call
     */
    data class Close(
        private val data: JSONObject?,
    ) : TwilightBridgeCall()

    /**
     * Generic event dispatched from web code.
     *
     * @param eventName Event name
     * @param data Payload received with event
     */
    data class DispatchEvent(
        val eventName: String,
        val data: JSONObject?,
    ) : TwilightBridgeCall()
}
