/*
 * Logs the result of a join-session response: an Error is written to the error log with its code,
 * while Success produces no output.
 */
package tv.twitch.android.feature.gueststar.broadcast.call

import tv.twitch.android.shared.gueststar.pub.models.JoinGuestStarSessionResponse
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger

private object PublisherNonceResponseLogger :
    (JoinGuestStarSessionResponse) -> Unit {
    override fun invoke(response: JoinGuestStarSessionResponse) {
        when (response) {
            is JoinGuestStarSessionResponse.Error -> {
                Logger.e(
                    LogTag.GUEST_STAR,
                    "Error from joinGuestStarSession: ${response.code}"
                )
            }
            // Success is matched as a single object rather than with is, so there are no fields on
            // it to log.
            JoinGuestStarSessionResponse.Success ->
                Unit
        }
    }
}
