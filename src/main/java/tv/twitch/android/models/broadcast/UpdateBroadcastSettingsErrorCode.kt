package tv.twitch.android.models.broadcast

/**
 * Why updating the broadcast settings failed.
 */
enum class UpdateBroadcastSettingsErrorCode {
    StatusTooLong,
    StatusUsesBannedWords,
    Unknown
}
