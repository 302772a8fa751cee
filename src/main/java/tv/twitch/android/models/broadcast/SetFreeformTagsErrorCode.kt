package tv.twitch.android.models.broadcast

/**
 * Why setting a stream's freeform tags failed.
 */
enum class SetFreeformTagsErrorCode {
    AutomodCheckFailed,
    Forbidden,
    InternalError,
    InvalidRequest,
    RateLimitExceeded,
    Unauthenticated,
    Unknown
}
