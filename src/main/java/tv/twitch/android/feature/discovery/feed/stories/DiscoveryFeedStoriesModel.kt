/*
 * Wraps one fetched list of story cards so a shelf load can be pushed as a single update.
 */
package tv.twitch.android.feature.discovery.feed.stories

import tv.twitch.android.shared.stories.cards.StoriesCardModel

data class DiscoveryFeedStoriesModel(val storiesList: List<StoriesCardModel>)
