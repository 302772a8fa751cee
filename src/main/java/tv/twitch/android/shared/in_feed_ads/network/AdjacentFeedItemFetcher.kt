/*
 * Turns the content items before and after a feed ad into AdjacentItem records describing channel,
 * category, tags and maturity. A stream item is described from its own model. A clip item needs a
 * call to AdjacentFeedItemsApi for its maturity and content labels. fetchAdjacentItems combines
 * both sides into one Single.
 */
package tv.twitch.android.shared.in_feed_ads.network

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.models.ContentLabel
import tv.twitch.android.shared.ads.models.edge.api.AdjacentItem
import tv.twitch.android.shared.ads.pub.network.AdjacentFeedItemsApi
import tv.twitch.android.shared.in_feed_ads.AdjacentFeedItems
import tv.twitch.android.shared.viewer.pub.FeedItem.ContentItem
import tv.twitch.android.util.async

class AdjacentFeedItemFetcher @Inject constructor(private val adjacentFeedItemsApi: AdjacentFeedItemsApi) {
    fun fetchAdjacentItems(items: AdjacentFeedItems?): Single<List<AdjacentItem>> {
        return when (items) {
            // No neighbours gives an empty list at once, with no API call.
            null -> Single.just(emptyList())
            else -> {
                val beforeSingle = singleForItem(items.before)
                val afterSingle = singleForItem(items.after)

                // Emits only after both sides do, always as [before, after] in that order; a side
                // with no item is left out.
                Single.zip(beforeSingle, afterSingle) { b, a -> b + a }
            }
        }
    }

    private fun singleForItem(item: ContentItem?): Single<List<AdjacentItem>> {
        return when (item) {
            is ContentItem.ClipItem -> {
                // The clip's maturity and content labels come from the API result, not from the
                // clip model. If this request fails, the zip above fails too, and the stream
                // side's result is lost with it.
                adjacentFeedItemsApi.fetchAdjacentItems(item.clipModel.clipSlugId)
                    .async()
                    .map { result -> listOf(buildClipAdjacentItem(item, result.isMature, result.contentLabels)) }
            }
            is ContentItem.StreamItem -> {
                Single.just(listOf(buildStreamAdjacentItem(item)))
            }
            null -> Single.just(emptyList())
        }
    }

    /**
     * Built synchronously from the stream model. A null channel isMature counts as false, and tags
     * are joined with "|", so [a, b] becomes "a|b" and no tags give an empty string.
     */
    private fun buildStreamAdjacentItem(item: ContentItem.StreamItem): AdjacentItem {
        return AdjacentItem(
            channelId = item.channelId,
            categoryId = item.categoryId(),
            tags = item.streamModel.tags.joinToString(separator = "|"),
            isMature = item.streamModel.channel.isMature == true
        )
    }

    /**
     * Content labels become their ids joined by "|". A null list gives "UNKNOWN", while an empty
     * list gives an empty string.
     */
    private fun buildClipAdjacentItem(
        item: ContentItem.ClipItem,
        isMature: Boolean,
        contentLabels: List<ContentLabel>?,
    ): AdjacentItem {
        return AdjacentItem(
            channelId = item.channelId,
            categoryId = item.categoryId(),
            tags = item.clipModel.vodAndGameTags.joinToString(separator = "|"),
            contentLabels = contentLabels?.joinToString(separator = "|") { it.id } ?: "UNKNOWN",
            isMature = isMature,
        )
    }
}
