/*
 * Turns channel update events into chat events on the manager's dispatcher. Only
 * ChannelInfoChanged is forwarded, wrapped with its user id, channel id and new channel info.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.ChannelEvent
import tv.twitch.chat.library.ChatChannel
import tv.twitch.chat.library.ChatEvent

internal class ChannelUpdateCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl
) : FlowCollector<ChatChannel.UpdateEvent> {
    override suspend fun emit(value: ChatChannel.UpdateEvent) {
        // Throws if the scope was cancelled, which ends collection before any event is dispatched.
        scope.coroutineContext.ensureActive()
        // Any other update kind falls to the else branch and is dropped.
        when (value) {
            is ChatChannel.UpdateEvent.ChannelInfoChanged -> {
                chatConnectionManager.eventDispatcher.emit(
                    ChatEvent(
                        value.userId,
                        value.channelId,
                        ChannelEvent.ChatChannelInfoChanged(value.channelInfo)
                    )
                )
            }
            else -> Unit
        }
    }
}
