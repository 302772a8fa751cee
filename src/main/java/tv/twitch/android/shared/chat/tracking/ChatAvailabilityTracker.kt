package tv.twitch.android.shared.chat.tracking

import javax.inject.Inject
import tv.twitch.android.models.chat.ChannelState
import tv.twitch.android.shared.analytics.availability.Availability
import tv.twitch.android.shared.analytics.availability.AvailabilityComponent
import tv.twitch.android.shared.analytics.availability.AvailabilityTracker
import tv.twitch.chat.library.model.ErrorCode

/**
 * Reports the chat available once a channel's chat connects, and unavailable when it disconnects
 * with an error (the error's name is the reason). Connecting, disconnecting and a clean disconnect
 * report nothing.
 */
class ChatAvailabilityTracker @Inject constructor(
    private val availabilityTracker: AvailabilityTracker
) {
    fun trackAvailabilityForChannelState(state: ChannelState, errorCode: ErrorCode?) {
        when {
            state == ChannelState.Connected ->
                availabilityTracker.trackAvailability(AvailabilityComponent.Chat, Availability.Available)
            state == ChannelState.Disconnected && errorCode != null && errorCode.failed() ->
                availabilityTracker.trackAvailability(
                    AvailabilityComponent.Chat,
                    Availability.Unavailable(errorCode.name)
                )
        }
    }
}
