/*
 * Forwards every BitsConfig the flow emits to the connection manager, tagged with the one channel
 * id given at construction.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.FlowCollector

import tv.twitch.chat.library.repo.bits.BitsConfig

internal class BitsConfigCollector(
    private val scope: CoroutineScope,
    private val chatConnectionManager: ChatConnectionManagerImpl,
    private val channelId: String
) : FlowCollector<BitsConfig> {
    override suspend fun emit(value: BitsConfig) {
        // Throws CancellationException if the scope is cancelled, which ends collection before the
        // update is handled.
        scope.ensureActive()
        chatConnectionManager.handleBitsConfigUpdate(channelId, value)
    }
}
