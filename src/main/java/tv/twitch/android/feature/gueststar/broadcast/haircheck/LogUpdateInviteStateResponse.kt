/*
 * Singleton function that records each invite state update response at info level and returns
 * Unit, for callers that only need a trace.
 */
package tv.twitch.android.feature.gueststar.broadcast.haircheck

import tv.twitch.android.shared.gueststar.pub.models.UpdateGuestStarInviteStateResponse
import tv.twitch.android.util.Logger

internal object LogUpdateInviteStateResponse : (UpdateGuestStarInviteStateResponse) -> Unit {

    /**
     * Logs the response, but does nothing else.
     */
    override fun invoke(response: UpdateGuestStarInviteStateResponse) {
        // The message content comes from the response's toString.
        Logger.i("UpdateGuestStarInviteStatusResponse: $response")
    }
}
