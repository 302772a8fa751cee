/*
 * Provides a recycler list item for an esports live stream card and exposes the card's tracking
 * data by forwarding it from trackingInfoProvider. Each view holder creates its auto-play view
 * delegate and its bottom info delegate once and reuses them for every item it binds. On each
 * bind, the holder takes a fresh overlay presenter from the provider, attaches it to the reused
 * delegate and fills the bottom strip from the model. Taps are turned into
 * EsportsLiveStreamRecyclerItemEvent values pushed to the item's eventDispatcher. At tap time the
 * holder looks up the item bound at its position rather than keeping a reference, so a recycled
 * holder reports the item it currently shows.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import javax.inject.Provider
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayOverlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayViewDelegate
import tv.twitch.android.shared.ui.cards.live.StreamRecyclerItemViewModel
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

class EsportsLiveRecyclerItem(
    activity: Activity,
    model: EsportsLiveStreamViewModel,
    private val bottomInfoViewMargins: Rect?,
    private val trackingInfoProvider: VerticalTrackingInfoProvider,
    private val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider,
    private val theatrePlayableProvider: TheatrePlayableProvider,
    private val streamAutoPlayOverlayPresenterProvider: Provider<StreamAutoPlayOverlayPresenter>,
    private val eventDispatcher: EventDispatcher<EsportsLiveStreamRecyclerItemEvent>,
    private val transitionHelper: TransitionHelper
) : ModelRecyclerAdapterItem<EsportsLiveStreamViewModel>(activity, model),
    AdapterItemIdProvider,
    VerticalTrackingInfoProvider {

    /**
     * The id is read once from the stream's tracking info when the item is built, and
     * getItemIdentifier returns it unchanged.
     */
    private val itemIdentifier: String = model.liveStream.trackingInfo.itemTrackingId

    override fun getItemIdentifier(): String = itemIdentifier

    /**
     * This holder is shared by recycled cards, so its views and delegates outlive any single item
     * and are rebound in onBindDataItem.
     */
    class AutoPlayDisabledViewHolder(
        root: View,
        transitionHelper: TransitionHelper,
        private val streamAutoPlayOverlayPresenterProvider: Provider<StreamAutoPlayOverlayPresenter>
    ) : AbstractTwitchRecyclerViewHolder(root) {
        private val bottomInfoContainer: ViewGroup = root.findViewById(R.id.bottom_info_container)
        private val autoPlayViewDelegate: StreamAutoPlayViewDelegate =
            StreamAutoPlayViewDelegate(itemView.context, root, transitionHelper)
        /**
         * The bottom strip is inflated into bottom_info_container once per holder, not once per
         * bind.
         */
        private val esportsLiveBottomInfoViewDelegate: EsportsLiveBottomInfoViewDelegate =
            EsportsLiveBottomInfoViewDelegate.createAndAddToContainer(itemView.context, bottomInfoContainer)

        init {
            itemView.setOnClickListener {
                // The position is read when the tap happens. If no EsportsLiveRecyclerItem is
                // bound there, the lookup gives null and the safe calls push no event.
                val position = bindingAdapterPosition
                val esportsLiveItem = getBindingDataItem(EsportsLiveRecyclerItem::class.java, position)
                // The click event carries the model, the position, the auto-play delegate's
                // thumbnail view and the item's tracking and theatre providers.
                esportsLiveItem?.eventDispatcher?.pushEvent(
                    EsportsLiveStreamRecyclerItemEvent.OnLiveStreamClicked(
                        esportsLiveItem.model,
                        position,
                        autoPlayViewDelegate.thumbnail,
                        esportsLiveItem.trackingInfoProvider,
                        esportsLiveItem.theatrePlayableProvider
                    )
                )
            }

            esportsLiveBottomInfoViewDelegate.setViewsClickListener(object :
                EsportsLiveBottomInfoViewDelegate.Listener {
                override fun onProfileClicked() {
                    // The profile event carries no position, so the lookup is made without one.
                    getBindingDataItem(EsportsLiveRecyclerItem::class.java)?.handleProfileClicked()
                }

                override fun onMoreOptionsClicked() {
                    // The same position is used both to find the item and as the index passed on
                    // in the more-options event.
                    val position = bindingAdapterPosition
                    val esportsLiveItem =
                        getBindingDataItem(EsportsLiveRecyclerItem::class.java, position)
                    esportsLiveItem?.handleMoreOptionsClicked(position)
                }
            })
        }

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            // An item of any other type leaves the views untouched.
            val esportsLiveItem = (item.to(EsportsLiveRecyclerItem::class.java)) ?: return
            val recyclerItemViewModel: StreamRecyclerItemViewModel = esportsLiveItem.model.streamRecyclerItemViewModel
            // A new presenter is taken from the provider on every bind and registered for
            // lifecycle events before it is attached to the reused delegate and given the view
            // model. The !! throws if the provider returns null.
            val autoPlayPresenter = streamAutoPlayOverlayPresenterProvider.get()!!
            registerForLifecycleEvents(autoPlayPresenter)
            autoPlayPresenter.attachViewDelegate(autoPlayViewDelegate)
            autoPlayPresenter.updateForViewModel(recyclerItemViewModel)
            // The logo URL and broadcast title come from the stream model. The channel name,
            // subtitle and featured flag come from the esports model, and a null margin keeps the
            // strip's existing margins.
            esportsLiveBottomInfoViewDelegate.bind(
                EsportsLiveBottomInfoViewDelegate.BottomInfoViewModel(
                    esportsLiveItem.model.channelName,
                    recyclerItemViewModel.streamModel.channelLogoURL,
                    recyclerItemViewModel.streamModel.broadcastTitle,
                    esportsLiveItem.model.subtitle,
                    esportsLiveItem.model.isFeatured
                ),
                esportsLiveItem.bottomInfoViewMargins
            )
        }
    }

    private fun handleProfileClicked() {
        // The event pairs the model with this item's tracking provider so the receiver can handle
        // the profile tap.
        eventDispatcher.pushEvent(EsportsLiveStreamRecyclerItemEvent.OnLiveStreamProfileClicked(model, trackingInfoProvider))
    }

    private fun handleMoreOptionsClicked(index: Int) {
        // The event carries the adapter index from the tap along with both the tracking and
        // recommendation feedback providers.
        eventDispatcher.pushEvent(
            EsportsLiveStreamRecyclerItemEvent.OnLiveStreamMoreOptionsClicked(
                model, index, trackingInfoProvider, recommendationFeedbackInfoProvider
            )
        )
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        // Each inflated view gets its own holder, and all of them share this item's
        // transitionHelper and presenter provider.
        return ViewHolderGenerator { view ->
            AutoPlayDisabledViewHolder(
                view,
                transitionHelper,
                streamAutoPlayOverlayPresenterProvider
            )
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.esports_live_stream_recycler_item
    }

    /**
     * These getters forward to trackingInfoProvider, which lets the item itself serve as the
     * VerticalTrackingInfoProvider it declares.
     */
    override fun getContentType(): VerticalTracker.ContentType {
        return trackingInfoProvider.contentType
    }

    override fun getSubSection(): String {
        return trackingInfoProvider.subSection
    }

    override fun getTrackingInfo(): ItemImpressionTrackingInfo? {
        return trackingInfoProvider.trackingInfo
    }
}
