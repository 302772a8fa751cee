/*
 * Provides the recycler item for discovery feed ad entries, with a view holder that drives a
 * shared FeedAdItemPresenter. The item itself only reports its layout, its id and the AD family
 * type. The view holder borrows a presenter per ad id from FeedItemPresenterCoordinator, registers
 * it for lifecycle events and binds the ad with its adapter position. Window attach and detach are
 * forwarded to that presenter, and recycling reports the ad id back to the coordinator. The view
 * delegate is built once per view holder and reused across binds.
 */
package tv.twitch.android.feature.discovery.feed.item

import android.view.View

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.shared.in_feed_ads.FeedAdItemPresenter
import tv.twitch.android.shared.in_feed_ads.FeedAdItemViewDelegate
import tv.twitch.android.shared.in_feed_ads.InFeedAdBitmapProvider
import tv.twitch.android.shared.in_feed_ads.InFeedAdHeightProvider
import tv.twitch.android.shared.in_feed_ads.R
import tv.twitch.android.shared.in_feed_ads.databinding.DiscoveryFeedDisplayAdLayoutBinding
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType

class DiscoveryFeedAdRecyclerItem(
    val model: FeedItem.DiscoveryFeedAdKey,
    private val feedItemPresenterProvider: FeedItemPresenterCoordinator,
    private val inFeedAdBitmapProvider: InFeedAdBitmapProvider,
    private val inFeedAdHeightProvider: InFeedAdHeightProvider
) : RecyclerAdapterItem, AdapterItemIdProvider, AdapterItemTypeProvider {

    /**
     * The generator captures this item's coordinator and providers, and each holder it creates
     * wraps the inflated view.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { itemView: View ->
            DiscoveryFeedRecyclerItemViewHolder(
                itemView,
                feedItemPresenterProvider,
                inFeedAdBitmapProvider,
                inFeedAdHeightProvider
            )
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.discovery_feed_display_ad_layout
    }

    /**
     * Holds one FeedAdItemViewDelegate for its whole life, while the presenter and item id change
     * with each bind.
     */
    class DiscoveryFeedRecyclerItemViewHolder(
        itemView: View,
        private val feedItemPresenterProvider: FeedItemPresenterCoordinator,
        private val inFeedAdBitmapProvider: InFeedAdBitmapProvider,
        inFeedAdHeightProvider: InFeedAdHeightProvider
    ) :
        AbstractTwitchRecyclerViewHolder(itemView) {
        /**
         * Stays null until a DiscoveryFeedAdRecyclerItem is bound, so attach and detach do nothing
         * before then.
         */
        private var presenter: FeedAdItemPresenter? = null
        private val viewDelegate: FeedAdItemViewDelegate = FeedAdItemViewDelegate(
            DiscoveryFeedDisplayAdLayoutBinding.bind(itemView),
            inFeedAdBitmapProvider,
            inFeedAdHeightProvider
        )
        /**
         * Stores the id of the last bound ad so that onRecycled can report it after the adapter
         * item is gone.
         */
        private var itemId: String? = null

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // Items that are not ad items produce null here and are ignored, which leaves the
            // previous presenter and id in place.
            item.to(DiscoveryFeedAdRecyclerItem::class.java)?.let { adItem ->
                itemId = adItem.model.itemId
                val itemPresenter: FeedAdItemPresenter =
                    feedItemPresenterProvider.getFeedAdItemPresenterForItemId(adItem.model.itemId)
                // The presenter is registered for lifecycle events before it receives the ad, so
                // it is hooked up before bindDisplayAd runs.
                registerForLifecycleEvents(itemPresenter)
                itemPresenter.bindDisplayAd(adItem.model, bindingAdapterPosition)
                presenter = itemPresenter
            }
        }

        override fun onViewAttachedToWindow() {
            presenter?.attach(viewDelegate)
        }

        override fun onViewDetachedFromWindow() {
            presenter?.onViewDetached()
        }

        override fun onRecycled() {
            // Falls back to an empty id when no ad was ever bound. The presenter field is not
            // cleared here and stays until the next bind replaces it.
            feedItemPresenterProvider.onItemRecycled(itemId ?: "")
        }
    }

    /**
     * The ad's item id is also used as the adapter identifier.
     */
    override fun getItemIdentifier(): String {
        return model.itemId
    }

    override fun getFeedItemFamilyType(): FeedItemFamilyType {
        return FeedItemFamilyType.AD
    }
}
