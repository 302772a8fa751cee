/*
 * Two verification contexts, each holding its snake_case string in value.
 */
package tv.twitch.android.shared.gueststar.pub.analytics

enum class GuestStarPhoneVerificationContext(val value: String) {
    GUEST_STAR_INVITE("guest_star_invite"),
    GUEST_STAR_VIEWER("guest_star_viewer")
}
