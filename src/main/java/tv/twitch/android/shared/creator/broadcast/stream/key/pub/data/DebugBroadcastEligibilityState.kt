/*
 * Lists the debug choices for stream-key fetching, each with a display label; only DEFAULT still
 * reaches the server, while the others return fixed answers.
 */
package tv.twitch.android.shared.creator.broadcast.stream.key.pub.data

enum class DebugBroadcastEligibilityState(val displayString: String) {
    DEFAULT("Default"),
    ELIGIBLE_TO_STREAM("Eligible to stream"),
    UNABLE_TO_STREAM("Unable to Stream"),
    PHONE_VERIFICATION_REQUIRED("Phone Verification Required"),
    PHONE_VERIFICATION_REQUIRED_FOR_ROBLOX("ROBLOX ONLY Phone Verification Required"),
    TWO_FACTOR_REQUIRED("2FA Required")
}
