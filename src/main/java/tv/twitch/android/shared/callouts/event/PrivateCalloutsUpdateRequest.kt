package tv.twitch.android.shared.callouts.event

/**
 * A request to the callouts presenter from elsewhere in the app.
 */
sealed class PrivateCalloutsUpdateRequest {
    object CompleteActiveCallouts : PrivateCalloutsUpdateRequest()
}
