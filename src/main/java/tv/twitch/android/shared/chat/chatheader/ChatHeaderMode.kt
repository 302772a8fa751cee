/*
 * Names three chat header modes: squad streams, default, watch party.
 */
package tv.twitch.android.shared.chat.chatheader

enum class ChatHeaderMode {
    SQUAD_STREAMS,
    DEFAULT,
    WATCH_PARTY
}
