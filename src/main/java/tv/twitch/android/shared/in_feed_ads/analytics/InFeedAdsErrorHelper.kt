/*
 * Builds a one-line diagnostic string for an ad item that is not ready, naming the ad and the feed
 * items on either side of it in state.feedItems.
 */
package tv.twitch.android.shared.in_feed_ads.analytics

import tv.twitch.android.shared.in_feed_ads.InFeedAdsManagerPresenter
import tv.twitch.android.shared.viewer.pub.FeedItem

object InFeedAdsErrorHelper {
    fun createErrorMessage(state: InFeedAdsManagerPresenter.State, adItem: FeedItem.DiscoveryFeedAdKey): String {
        // indexOf compares by equality and gives -1 when the ad is not in the list; before and
        // after then stay null and print as null.
        val index = state.feedItems.indexOf(adItem)

        var before: String? = null
        var after: String? = null
        if (index >= 0) {
            val beforeItem = state.feedItems.getOrNull(index - 1)
            before = createErrorMessageForAdjacentItem(beforeItem)

            val afterItem = state.feedItems.getOrNull(index + 1)
            after = createErrorMessageForAdjacentItem(afterItem)
        }

        val position = adItem.itemPositionOrganic
        val adType = adItem.adType
        val id = adItem.itemId

        return "Ad Item Not Ready: position: $position, type: $adType, id:$id, before:$before, after: $after"
    }

    /**
     * Gives "null" when getOrNull ran off either end of the list, and otherwise the item's runtime
     * class name and itemId.
     */
    private fun createErrorMessageForAdjacentItem(item: FeedItem?): String {
        return when (item) {
            null -> "null"
            else -> "${item.javaClass.simpleName}:${item.itemId}"
        }
    }
}
