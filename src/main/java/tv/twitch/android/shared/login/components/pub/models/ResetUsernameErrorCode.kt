package tv.twitch.android.shared.login.components.pub.models

/**
 * Why a username reset was refused; UNKNOWN stands for a code this schema doesn't know.
 */
enum class ResetUsernameErrorCode {
    TOKEN_INVALID,
    REQUESTS_THROTTLED,
    LOGIN_UNAVAILABLE,
    LOGIN_TOO_SHORT,
    LOGIN_TOO_LONG,
    LOGIN_CONTAINS_INVALID_CHARACTERS,
    UNKNOWN_ERROR,
    UNKNOWN
}
