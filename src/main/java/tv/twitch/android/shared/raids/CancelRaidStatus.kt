package tv.twitch.android.shared.raids

/**
 * The outcome of cancelling a raid.
 */
enum class CancelRaidStatus {
    SUCCESS,
    NO_ACTIVE_RAID,
    INVALID_CHANNEL,
    UNKNOWN
}
