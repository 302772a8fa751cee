package tv.twitch.android.models.onboarding

/**
 * The one-time explanations the app shows a user.
 */
enum class UserEducationType {
    CHANNEL_RESUB,
    SUB_CANCEL_ERROR,
    NOTIFICATION,
    BITS,
    FOLLOWING,
    EXTENSIONS,
    DISCOVER,
    MULTISTREAM
}
