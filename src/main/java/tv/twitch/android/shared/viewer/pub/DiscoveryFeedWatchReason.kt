package tv.twitch.android.shared.viewer.pub

/**
 * Why a watch report is sent: on the regular interval, or as the user leaves the item.
 */
enum class DiscoveryFeedWatchReason {
    INTERVAL,
    EXIT
}
