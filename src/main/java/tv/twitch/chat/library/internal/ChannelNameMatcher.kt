/*
 * Predicate over connection map entries: true when the entry's channel name equals the given name
 * exactly, with case-sensitive comparison.
 */
package tv.twitch.chat.library.internal

internal class ChannelNameMatcher(private val channelName: String) :
    (Map.Entry<Int, ChatConnectionManagerImpl.ChatConnection>) -> Boolean {
    override fun invoke(entry: Map.Entry<Int, ChatConnectionManagerImpl.ChatConnection>): Boolean {
        return entry.value.chatChannel.channelName == channelName
    }
}
