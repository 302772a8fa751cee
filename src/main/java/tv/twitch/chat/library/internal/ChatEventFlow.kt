/*
 * Cold flow that maps each ChannelStateReporter event to a ChatEvent through the manager. Every
 * collect call starts a fresh collection of the upstream flow.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.ChatEvent

class ChatEventFlow(
    private val upstream: Flow<ChannelStateReporter.Event>,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : Flow<ChatEvent> {
    override suspend fun collect(collector: FlowCollector<ChatEvent>) {
        upstream.collect(ChatEventMappingCollector(collector, chatConnectionManager))
    }
}
