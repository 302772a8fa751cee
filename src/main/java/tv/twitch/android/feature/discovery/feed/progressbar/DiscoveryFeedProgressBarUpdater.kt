package tv.twitch.android.feature.discovery.feed.progressbar

/**
 * Takes the progress bar updates of the feed's items (DiscoveryFeedProgressBarCoordinator).
 */
interface DiscoveryFeedProgressBarUpdater {
    fun updateProgressBar(progressBarState: DiscoveryFeedProgressBarUpdateEvent)
}
