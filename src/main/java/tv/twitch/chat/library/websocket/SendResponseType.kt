/*
 * Outcome of a single WebSocket send: success, an error or a timeout.
 */
package tv.twitch.chat.library.websocket

enum class SendResponseType {
    Success,
    SendError,
    Timeout,
}
