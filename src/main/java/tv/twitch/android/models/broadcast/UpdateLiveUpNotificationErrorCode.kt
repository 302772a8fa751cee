package tv.twitch.android.models.broadcast

/**
 * Why updating the go-live notification failed.
 */
enum class UpdateLiveUpNotificationErrorCode {
    AutomodCheckFailed,
    NotificationTooLong,
    UserNotFound,
    Unknown
}
