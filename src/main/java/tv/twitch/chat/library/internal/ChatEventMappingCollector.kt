/*
 * Converts each reporter event with the manager's toChatEvent and passes it downstream, one to one
 * and in order, suspending while the downstream collector handles it.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.ChatEvent

internal class ChatEventMappingCollector(
    private val collector: FlowCollector<ChatEvent>,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : FlowCollector<ChannelStateReporter.Event> {
    override suspend fun emit(value: ChannelStateReporter.Event) {
        val event = chatConnectionManager.toChatEvent(value)
        collector.emit(event)
    }
}
