package tv.twitch.android.models.broadcast

/**
 * Why setting a stream's content labels failed.
 */
enum class SetContentLabelsErrorCode {
    Forbidden,
    InvalidRequest,
    ResourceExhausted,
    Unauthenticated,
    Unknown
}
