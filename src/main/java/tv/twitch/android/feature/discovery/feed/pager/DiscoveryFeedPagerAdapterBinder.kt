/*
 * Turns discovery-feed FeedItems into recycler adapter items and keeps the TwitchAdapter list in
 * one shape: feed items followed by a single end-of-content item. setItems replaces the whole list
 * and appends that trailing item. appendData inserts before the last position, so it relies on
 * setItems having run first. Lookups by position or identifier go through optional provider
 * interfaces on each item.
 */
package tv.twitch.android.feature.discovery.feed.pager

import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.discovery.feed.item.AdapterItemTypeProvider
import tv.twitch.android.feature.discovery.feed.item.DiscoveryFeedAdRecyclerItem
import tv.twitch.android.feature.discovery.feed.item.DiscoveryFeedContentRecyclerItem
import tv.twitch.android.feature.discovery.feed.item.DiscoveryFeedEndOfContentRecyclerItem
import tv.twitch.android.feature.discovery.feed.item.FeedItemPresenterCoordinator
import tv.twitch.android.provider.experiments.helpers.InFeedAdsExperiment
import tv.twitch.android.shared.in_feed_ads.InFeedAdBitmapProvider
import tv.twitch.android.shared.in_feed_ads.InFeedAdHeightProvider
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType
import javax.inject.Inject

/**
 * Registers adapter items with the adapter and dispatches adapter events.
 */
class DiscoveryFeedPagerAdapterBinder @Inject constructor(
    val adapter: TwitchAdapter,
    private val presenterProvider: FeedItemPresenterCoordinator,
    private val inFeedAdsExperiment: InFeedAdsExperiment,
    private val transitionHelper: TransitionHelper,
    private val inFeedAdBitmapProvider: InFeedAdBitmapProvider,
    private val inFeedAdHeightProvider: InFeedAdHeightProvider
) {
    /**
     * One dispatcher is shared by every end-of-content item that setItems creates, so subscribers
     * from endOfContentEvents keep receiving events after the list is replaced.
     */
    private val endOfContentEventDispatcher = EventDispatcher<DiscoveryFeedEndOfContentRecyclerItem.Event>()

    fun setItems(items: List<FeedItem>) {
        val adapterItems = mapToRecyclerItems(items)
        // The end-of-content item is added after the mapped items, so it stays in the last
        // position until the adapter is cleared.
        adapter.setAdapterItems(adapterItems + DiscoveryFeedEndOfContentRecyclerItem(endOfContentEventDispatcher))
    }

    fun clearData() {
        adapter.clear()
    }

    fun appendData(items: List<FeedItem>) {
        // Inserts before the last entry so the end-of-content item added by setItems stays at the
        // end.
        adapter.addItemsBeforeLast(mapToRecyclerItems(items))
    }

    fun itemCount() = adapter.itemCount

    /**
     * Items that do not implement AdapterItemIdProvider yield null instead of an identifier.
     */
    fun itemIdAtPosition(position: Int): String? = adapter.getItemAtPosition(position).let {
        when (it) {
            is AdapterItemIdProvider -> it.itemIdentifier
            else -> null
        }
    }

    fun removeItem(itemId: String) {
        // Matches by identifier. Items without AdapterItemIdProvider never match, so they cannot
        // be removed this way.
        adapter.removeItem { adapterItem ->
            when (adapterItem) {
                is AdapterItemIdProvider -> {
                    adapterItem.itemIdentifier == itemId
                }
                else -> false
            }
        }
    }

    /**
     * Returns null for items that do not report a family type through AdapterItemTypeProvider.
     */
    fun getFeedItemFamilyTypeAtPosition(position: Int): FeedItemFamilyType? = adapter.getItemAtPosition(position).let {
        when (it) {
            is AdapterItemTypeProvider -> it.getFeedItemFamilyType()
            else -> null
        }
    }

    fun endOfContentEvents() = endOfContentEventDispatcher.eventObserver()

    private fun mapToRecyclerItems(feedItems: List<FeedItem>): List<RecyclerAdapterItem> {
        return feedItems.map {
            // The when covers each FeedItem subtype, so a new subtype needs its own branch here.
            when(it) {
                is FeedItem.ContentItem -> DiscoveryFeedContentRecyclerItem(
                    model = it,
                    feedItemPresenterProvider = presenterProvider,
                    transitionHelper = transitionHelper
                )
                is FeedItem.DiscoveryFeedAdKey -> DiscoveryFeedAdRecyclerItem(
                    model = it,
                    feedItemPresenterProvider = presenterProvider,
                    inFeedAdBitmapProvider = inFeedAdBitmapProvider,
                    inFeedAdHeightProvider = inFeedAdHeightProvider
                )
            }
        }.let { list ->
            if (inFeedAdsExperiment.isMidFeedEnabled()) {
                list
            } else {
                // Ad items are built first and dropped when mid-feed ads are off. For example,
                // [content, ad, content] becomes two content items. The experiment is checked on
                // every call.
                list.filterNot { it is DiscoveryFeedAdRecyclerItem }
            }
        }
    }
}
