/*
 * Singleton function that records each slot settings response at info level and returns Unit, for
 * callers that only need a trace.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import tv.twitch.android.shared.gueststar.pub.models.SetGuestStarSlotSettingsResponse
import tv.twitch.android.util.Logger

internal object LogSetSlotSettingsResponse : (SetGuestStarSlotSettingsResponse) -> Unit {

    /**
     * Logs the response, but does nothing else.
     */
    override fun invoke(response: SetGuestStarSlotSettingsResponse) {
        // The message content comes from the response's toString.
        Logger.i("SetGuestStarSlotSettingsResponse: $response")
    }
}
