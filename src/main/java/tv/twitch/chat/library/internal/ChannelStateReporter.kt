/*
 * Declares how per-channel state changes are pushed in and observed as a stream of Event values.
 * Pushes require an error code, but Event allows it to be null.
 */
package tv.twitch.chat.library.internal

import kotlinx.coroutines.flow.Flow
import tv.twitch.chat.library.model.ChannelState
import tv.twitch.chat.library.model.ErrorCode

interface ChannelStateReporter {
    data class Event(
        val channelId: Int,
        val state: ChannelState,
        val errorCode: ErrorCode?,
    )

    fun pushChannelStateUpdate(
        sourceId: Int,
        channelId: Int,
        state: ChannelState,
        errorCode: ErrorCode,
    )

    fun observeChannelStateUpdates(): Flow<Event>
}
