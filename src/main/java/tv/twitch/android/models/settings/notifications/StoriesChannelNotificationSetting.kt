package tv.twitch.android.models.settings.notifications

/**
 * How often a followed channel's stories are notified.
 */
enum class StoriesChannelNotificationSetting {
    ALWAYS,
    SOMETIMES,
    NEVER
}
