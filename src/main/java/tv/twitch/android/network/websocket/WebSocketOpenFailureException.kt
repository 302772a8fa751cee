package tv.twitch.android.network.websocket

/**
 * A web socket that could not be opened.
 */
class WebSocketOpenFailureException(cause: Throwable) : Exception(cause)
