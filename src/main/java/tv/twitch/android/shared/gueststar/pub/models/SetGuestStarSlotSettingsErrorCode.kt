package tv.twitch.android.shared.gueststar.pub.models

/**
 * Why changing a guest star slot's settings failed.
 */
enum class SetGuestStarSlotSettingsErrorCode {
    InvalidSessionId,
    InvalidSlotId,
    Unauthorized,
    UnknownError
}
