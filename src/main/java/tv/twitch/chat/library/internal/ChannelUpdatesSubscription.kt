/*
 * Suspends while collecting a channel's update events into a ChannelUpdateCollector, until that
 * flow completes or the collector finds the given scope cancelled.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope

import tv.twitch.chat.library.ChatChannel

internal class ChannelUpdatesSubscription(
    private val connection: ChatChannel,
    private val chatConnectionManager: ChatConnectionManagerImpl
) {
    suspend fun collectFor(scope: CoroutineScope) {
        connection.observeUpdateEvents()
            .collect(ChannelUpdateCollector(scope, chatConnectionManager))
    }
}
