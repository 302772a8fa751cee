/*
 * Possible outcomes of a websocket disconnect attempt: success, error or timeout.
 */
package tv.twitch.chat.library.websocket

enum class DisconnectResponseType {
    Success,
    DisconnectError,
    Timeout,
}
