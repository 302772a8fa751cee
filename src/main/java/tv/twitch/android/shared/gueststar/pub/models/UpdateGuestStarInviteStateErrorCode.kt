package tv.twitch.android.shared.gueststar.pub.models

/**
 * Why updating the state of a guest star invite failed.
 */
enum class UpdateGuestStarInviteStateErrorCode {
    Unauthorized,
    UnknownError
}
