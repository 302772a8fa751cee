package tv.twitch.android.provider.social.model

/**
 * Whether the user may send or receive whispers with another user.
 */
enum class WhisperPermissionType {
    PERMITTED,
    NOT_PERMITTED,
    NOT_RESTRICTED,
    TEMPORARY,
    UNKNOWN
}
