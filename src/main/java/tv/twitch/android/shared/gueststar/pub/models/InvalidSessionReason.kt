package tv.twitch.android.shared.gueststar.pub.models

/**
 * Why the user can't be in the guest star session that was opened.
 */
enum class InvalidSessionReason {
    NotInvited,
    NotLoggedIn,
    UserRemoved,
    ServiceError
}
