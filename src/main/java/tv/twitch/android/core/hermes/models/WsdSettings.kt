package tv.twitch.android.core.hermes.models

import android.net.Uri

/**
 * WsdSettings is the configuration used to build the url for a WSD websocket connection.
 *
 * @property isAnytimeReconnectEnabled Includes the reconnect parameter on WSD services
 * @property isMessageHistoryEnabled Includes the last message received parameter on WSD services
 */
class WsdSettings(
    private val isAnytimeReconnectEnabled: Boolean,
    private val isMessageHistoryEnabled: Boolean
) {
    fun getUrl(endpointUrl: String, lastMessageId: String? = null): String {
        val uriBuilder = Uri.parse(endpointUrl).buildUpon()
        // This is a substring test on the whole URL. Any occurrence of the name skips appending,
        // so the parameter is never added twice.
        if (isAnytimeReconnectEnabled && !endpointUrl.contains(ANYTIME_RECONNECT_PARAM_NAME)) {
            uriBuilder.appendQueryParameter(ANYTIME_RECONNECT_PARAM_NAME, true.toString())
        }
        // A null id, or the flag turned off, leaves the history parameter out. The builder encodes
        // the id when it appends it.
        if (isMessageHistoryEnabled &&
            lastMessageId != null &&
            !endpointUrl.contains(LAST_MESSAGE_ID_PARAM_NAME)
        ) {
            uriBuilder.appendQueryParameter(LAST_MESSAGE_ID_PARAM_NAME, lastMessageId)
        }
        return uriBuilder.build().toString()
    }

    companion object {
        private const val ANYTIME_RECONNECT_PARAM_NAME = "any_time_reconnect"
        private const val LAST_MESSAGE_ID_PARAM_NAME = "last_message_id"
    }
}
