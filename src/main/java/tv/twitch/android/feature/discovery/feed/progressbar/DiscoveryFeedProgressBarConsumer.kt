package tv.twitch.android.feature.discovery.feed.progressbar

import io.reactivex.Flowable

/**
 * Hands on the progress bar updates to the bar's presenter (DiscoveryFeedProgressBarCoordinator).
 */
interface DiscoveryFeedProgressBarConsumer {
    fun clipProgressUpdateEventObserver(): Flowable<DiscoveryFeedProgressBarUpdateEvent>
}
