package tv.twitch.android.feature.discovery.feed.config

import javax.inject.Inject
import tv.twitch.android.models.feed.FeedLocation
import tv.twitch.android.provider.experiments.helpers.DiscoveryFeedExperiment

/**
 * The tabs of the feed types that the experiment turns on, in the experiment's order.
 */
class ExperimentControlledFeedTabsConfig @Inject constructor(
    private val discoveryFeedExperiment: DiscoveryFeedExperiment
) : FeedTabsConfig {

    override fun getActiveFeedLocations(): List<FeedLocation> =
        discoveryFeedExperiment.activeFeedTypes.map { feedType ->
            when (feedType) {
                DiscoveryFeedExperiment.FeedType.Live -> FeedLocation.DISCOVER_LIVE
                DiscoveryFeedExperiment.FeedType.Clips -> FeedLocation.DISCOVER_CLIPS
            }
        }
}
