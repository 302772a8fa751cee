package tv.twitch.android.shared.notifications.pub

/**
 * How often a followed channel's stories are notified.
 */
enum class BriefChannelNotificationSetting {
    ALWAYS,
    SOMETIMES,
    NEVER,
}
