package tv.twitch.android.models

/**
 * Why a playback access token refuses playback.
 */
enum class TokenForbiddenReason {
    UNKNOWN,
    GEO_BLOCKED,
    UNAUTHORIZED_ENTITLEMENTS,
    CHANNEL_BANNED,
    USER_BLOCKED
}
