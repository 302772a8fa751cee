/*
 * Turns a content feed item into a recycler row whose view holder gets its presenter from a shared
 * coordinator, keyed by the item's tracking id. Binding fetches that presenter, registers it for
 * lifecycle events and gives it the model and position. Window attach and detach are forwarded to
 * the presenter, and recycling reports the bound id back to the coordinator.
 */
package tv.twitch.android.feature.discovery.feed.item

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.feature.discovery.feed.R
import tv.twitch.android.feature.discovery.feed.databinding.DiscoveryFeedLayoutBinding
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.viewer.pub.FeedItem
import tv.twitch.android.shared.viewer.pub.FeedItemFamilyType

class DiscoveryFeedContentRecyclerItem(
    val model: FeedItem.ContentItem,
    private val feedItemPresenterProvider: FeedItemPresenterCoordinator,
    private val transitionHelper: TransitionHelper
) : RecyclerAdapterItem, AdapterItemIdProvider, AdapterItemTypeProvider {

    override fun newViewHolderGenerator() = ViewHolderGenerator { view ->
        return@ViewHolderGenerator DiscoveryFeedRecyclerItemViewHolder(view, transitionHelper, feedItemPresenterProvider)
    }

    override fun getViewHolderResId() = R.layout.discovery_feed_layout

    /**
     * The tracking id is both the adapter identity and the key used to look up the presenter.
     */
    override fun getItemIdentifier() = model.itemTrackingId

    override fun getFeedItemFamilyType() = FeedItemFamilyType.CONTENT

    class DiscoveryFeedRecyclerItemViewHolder(
        itemView: View,
        transitionHelper: TransitionHelper,
        private val feedItemPresenterProvider: FeedItemPresenterCoordinator
    ) : AbstractTwitchRecyclerViewHolder(itemView) {
        private val viewDelegate = FeedContentItemViewDelegate(DiscoveryFeedLayoutBinding.bind(itemView), transitionHelper)
        private var presenter: FeedContentItemPresenter? = null
        /**
         * Kept so onRecycled reports the same id used at bind; before any bind it is null and an
         * empty string is passed instead.
         */
        private var itemId: String? = null

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // If to returns null, nothing runs, so presenter and itemId keep their previous
            // values.
            item.to<DiscoveryFeedContentRecyclerItem>()?.also {
                itemId = it.model.itemTrackingId

                presenter = feedItemPresenterProvider.getFeedContentItemPresenterForItemId(itemId ?: "").also { presenter ->
                    registerForLifecycleEvents(presenter)
                    presenter.bindStreamModel(it.model, bindingAdapterPosition)
                }
            }
        }

        override fun onViewAttachedToWindow() {
            // Before the first successful bind, presenter is null and the attach is skipped.
            presenter?.attach(viewDelegate)
        }

        override fun onViewDetachedFromWindow() {
            presenter?.onViewDetached()
        }

        override fun onRecycled() {
            feedItemPresenterProvider.onItemRecycled(itemId ?: "")
        }
    }
}
