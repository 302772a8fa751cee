package tv.twitch.android.shared.viewer.pub

/**
 * The user's own rating of a feed item.
 */
enum class UserFeedbackType {
    POSITIVE,
    NEUTRAL,
    NEGATIVE
}
