package tv.twitch.android.models

/**
 * Why a follow request was refused.
 */
enum class FollowUserErrorCode {
    FORBIDDEN,
    TOO_MANY_FOLLOWS,
    UNVERIFIED_PHONE_AND_EMAIL,
    UNVERIFIED_PHONE,
    UNVERIFIED_EMAIL,
    UNKNOWN
}
