package tv.twitch.android.shared.gueststar.pub.models

/**
 * Why removing a user from a guest star slot failed.
 */
enum class RemoveUserFromGuestStarSlotErrorCode {
    InvalidSessionId,
    Unauthorized,
    UserNotFound,
    UserNotInvited,
    UnknownError
}
