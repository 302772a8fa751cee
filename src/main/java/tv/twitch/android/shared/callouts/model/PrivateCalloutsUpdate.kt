package tv.twitch.android.shared.callouts.model

/**
 * What happened to a private callout, as the callouts presenter tells the rest of the app.
 */
sealed class PrivateCalloutsUpdate {
    data class CalloutDisplayed(val calloutModel: PrivateCalloutsCommonModel) : PrivateCalloutsUpdate()

    data class CompleteCallout(val calloutModel: PrivateCalloutsCommonModel) : PrivateCalloutsUpdate()

    data class ShareCallout(val calloutModel: PrivateCalloutsCommonModel) : PrivateCalloutsUpdate()

    object BeginGuestStarParticipationFlow : PrivateCalloutsUpdate()
}
