/*
 * Contract for opening a socket connection to a URL with optional headers.
 */
package tv.twitch.android.network.websocket

import okhttp3.Headers

interface WebSocketEngine {
    @Throws(WebSocketOpenFailureException::class)
    suspend fun open(url: String, headers: Headers?): WebSocketConnection
}
