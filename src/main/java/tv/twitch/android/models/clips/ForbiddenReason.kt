package tv.twitch.android.models.clips

/**
 * Why a clip's access token refuses playback, as the token's "reason" field names it.
 */
enum class ForbiddenReason {
    GEOBLOCKED,
    OTHER
}
