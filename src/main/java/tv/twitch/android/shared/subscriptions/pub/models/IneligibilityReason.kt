/*
 * Why a user is not eligible, with NONE, OTHER and UNKNOWN beside the named reasons.
 */
package tv.twitch.android.shared.subscriptions.pub.models

enum class IneligibilityReason {
    ALREADY_PURCHASED,
    COULD_NOT_VERIFY,
    MAX_TOKEN_BALANCE,
    BANNED,
    BLOCKED,
    NONE,
    OTHER,
    UNKNOWN
}
