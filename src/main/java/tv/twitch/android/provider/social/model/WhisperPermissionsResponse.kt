package tv.twitch.android.provider.social.model

/**
 * All three fields are nullable, and whitelistedUntil stays unparsed text.
 */
class WhisperPermissionsResponse(
    val send: WhisperPermissionType?,
    val receive: WhisperPermissionType?,
    val whitelistedUntil: String?
)
