/*
 * Builds a WebSocket for a given URL.
 */
package tv.twitch.chat.library.websocket

interface WebSocketFactory {
    fun createWebSocket(url: String): WebSocket
}
