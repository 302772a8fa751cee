/*
 * Lists the three chat endpoints; TCP gives host and port without a scheme.
 */
package tv.twitch.chat.library

enum class ChatHost(private val url: String) {
    WS(url = "ws://irc-ws.chat.twitch.tv"),

    WSS(url = "wss://irc-ws.chat.twitch.tv"),

    TCP(url = "irc.chat.twitch.tv:6667");

    fun getUrl(): String = url
}
