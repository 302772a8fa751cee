package tv.twitch.android.shared.callouts.event

import tv.twitch.android.shared.callouts.PrivateCalloutsType

/**
 * A request to the callouts presenter from elsewhere in the app.
 */
sealed class PrivateCalloutsUpdateRequest {
    data class CompleteActiveCallouts(val type: PrivateCalloutsType) : PrivateCalloutsUpdateRequest()
}
