package tv.twitch.android.network.websocket

/**
 * A web socket that closed or failed, with its close code and reason.
 */
class WebSocketErrorException(
    cause: Throwable,
    val code: Int,
    val reason: String? = null
) : Exception(cause)
