/*
 * Holds the string ids that push notifications use to pick a notification channel.
 */
package tv.twitch.android.shared.notifications.pub

enum class PushNotificationChannel(val id: String) {
    LIVE_CHANNEL_ID("live_notification_channel"),
    VIDEO_CHANNEL_ID("video_notification_channel"),
    EVENTS_CHANNEL_ID("events_notification_channel"),
    LIVE_REC_CHANNEL_ID("live_rec_notification_channel"),
    ONGOING_CHANNEL_ID("ongoing_notification_channel"),
    STORIES_CHANNEL_ID("stories_notification_channel"),
    DEBUG_CHANNEL_ID("silent_notification_channel"),
    OTHER_NOTIF_CHANNEL_ID("zother_notifs_channel_id"),
    /**
     * This value is the display text "Debug" rather than a channel id, even though it is stored in
     * the same id property.
     */
    DEBUG_CHANNEL_NAME("Debug")
}
