/*
 * Publishes channel state changes to observers through a shared flow, and drops any push that
 * repeats the state last emitted for that channel. Each push runs in its own coroutine on the
 * supplied scope. That coroutine checks and updates the per-channel map before emitting. Observers
 * receive only events emitted after they start collecting.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ErrorCode

class ChannelStateReporterImpl(
    private val coroutineScope: CoroutineScope,
) : ChannelStateReporter {

    /**
     * Built with defaults, so late collectors get no replay, and emit suspends until the current
     * collectors have taken the event.
     */
    private val channelStateDispatcher = MutableSharedFlow<ChannelStateReporter.Event>()

    // A channel without an entry is treated as Disconnected
    private val emittedChannelStateMap: MutableMap<Int, ChannelState> = mutableMapOf()

    override fun observeChannelStateUpdates(): Flow<ChannelStateReporter.Event> =
        channelStateDispatcher.asSharedFlow()

    // Only state changes are emitted; the latest emitted state per channel is kept in emittedChannelStateMap
    override fun pushChannelStateUpdate(
        sourceId: Int,
        channelId: Int,
        state: ChannelState,
        errorCode: ErrorCode,
    ) {
        // Stops before touching the map if the scope has already been cancelled.
        coroutineScope.launch {
            ensureActive()
            // Elvis binds tighter than ==, so the stored state, or Disconnected when absent, is
            // compared with the new one. A first Disconnected push for an unseen channel emits
            // nothing, while any other state emits and is recorded.
            if (emittedChannelStateMap[channelId] ?: ChannelState.Disconnected == state) {
                return@launch
            }

            val event = ChannelStateReporter.Event(
                channelId = channelId,
                state = state,
                errorCode = errorCode,
            )

            // The map is updated before emit, so a repeated push is suppressed even when no one is
            // collecting.
            emittedChannelStateMap[channelId] = event.state
            channelStateDispatcher.emit(event)
        }
    }
}
