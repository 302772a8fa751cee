/*
 * Serves as a two-argument combining function that pairs a container click event with a stories
 * shelf state, so both travel downstream together as one value.
 */
package tv.twitch.android.feature.discovery.feed.item

import tv.twitch.android.models.discoveryfeed.DiscoveryFeedStoriesShelfState

object StoriesShelfGestureCombiner : (FeedContentItemViewDelegate.Event.ContainerClicked, DiscoveryFeedStoriesShelfState) -> Pair<FeedContentItemViewDelegate.Event.ContainerClicked, DiscoveryFeedStoriesShelfState> {
    override fun invoke(
        clickEvent: FeedContentItemViewDelegate.Event.ContainerClicked,
        storiesShelfState: DiscoveryFeedStoriesShelfState
    ): Pair<FeedContentItemViewDelegate.Event.ContainerClicked, DiscoveryFeedStoriesShelfState> {
        // Both inputs pass through unchanged, and the pair holds references to them rather than
        // copies.
        return clickEvent to storiesShelfState
    }
}
