package tv.twitch.android.shared.video.ads.sdk.viewability

/**
 * A debug verification script added to an ad session: its URL and the parameters handed to it.
 */
data class DebugAdVerificationParams(
    val resourceUrl: String,
    val verificationParams: String
)
