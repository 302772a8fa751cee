package tv.twitch.android.shared.gueststar.pub.models

/**
 * Why a channel's guest star session could not be fetched.
 */
enum class GuestStarSessionErrorCode {
    NetworkError
}
