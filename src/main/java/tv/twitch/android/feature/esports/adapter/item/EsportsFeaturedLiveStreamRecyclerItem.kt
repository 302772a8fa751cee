/*
 * Shows one featured live esports stream in a recycler list as an auto-play card with a bottom
 * info strip, and turns taps into events on the shared event dispatcher. The item owns the model,
 * the tracking and feedback providers and the dispatcher. The view holder it generates keeps no
 * item reference: on every tap it looks up whichever item is bound to it at that moment and calls
 * that item's handlers or dispatcher. Vertical tracking queries are forwarded to the injected
 * provider, and the item identifier is the live stream's tracking id.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import javax.inject.Provider
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.feature.esports.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.cards.live.IStreamAutoPlayPresenter
import tv.twitch.android.shared.ui.cards.live.StreamAutoPlayViewHolder
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.shared.verticals.TheatrePlayableProvider
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

class EsportsFeaturedLiveStreamRecyclerItem(
    activity: Activity,
    model: EsportsLiveStreamViewModel,
    private val bottomInfoViewMargins: Rect?,
    private val trackingInfoProvider: VerticalTrackingInfoProvider,
    private val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider,
    private val theatrePlayableProvider: TheatrePlayableProvider,
    private val eventDispatcher: EventDispatcher<EsportsLiveStreamRecyclerItemEvent>,
    private val streamAutoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>,
    private val transitionHelper: TransitionHelper
) : ModelRecyclerAdapterItem<EsportsLiveStreamViewModel>(activity, model), AdapterItemIdProvider,
    VerticalTrackingInfoProvider {
    /**
     * Read once in init from the model's tracking id and returned unchanged by getItemIdentifier,
     * so it cannot change while the item exists.
     */
    private val itemIdentifier: String

    /**
     * One holder instance is reused across many items, so it never stores an item and resolves the
     * bound item per event through getBindingDataItem.
     */
    class AutoPlayEnabledViewHolder(
        root: View,
        transitionHelper: TransitionHelper,
        autoPlayPresenterProvider: Provider<out IStreamAutoPlayPresenter>
    ) : StreamAutoPlayViewHolder<EsportsFeaturedLiveStreamRecyclerItem>(
        root,
        transitionHelper,
        autoPlayPresenterProvider
    ) {
        private val esportsLiveBottomInfoViewDelegate: EsportsLiveBottomInfoViewDelegate
        private val bottomInfoContainer: ViewGroup

        init {
            // The inflated layout must contain bottom_info_container, because the bottom info view
            // is added to it.
            bottomInfoContainer = root.findViewById(R.id.bottom_info_container)
            val context = root.context
            // The bottom info view is created and attached only once per holder, and each later
            // bind just rebinds it with new data.
            esportsLiveBottomInfoViewDelegate = EsportsLiveBottomInfoViewDelegate.Companion
                .createAndAddToContainer(context, bottomInfoContainer)
            itemView.setOnClickListener(View.OnClickListener {
                // The position is read at tap time rather than captured, since the holder may have
                // been rebound to another position since it was created.
                val position = bindingAdapterPosition
                val item = getBindingDataItem(EsportsFeaturedLiveStreamRecyclerItem::class.java, position)
                // When no item of this class is bound, for example during a layout change, the tap
                // is dropped and no event is pushed.
                if (item != null) {
                    // Passes the auto-play thumbnail view along with the model, position and
                    // providers, so whoever handles the event gets the actual on-screen thumbnail.
                    item.eventDispatcher.pushEvent(
                        EsportsLiveStreamRecyclerItemEvent.OnLiveStreamClicked(
                            item.model,
                            position,
                            autoPlayViewDelegate.thumbnail,
                            item.trackingInfoProvider,
                            item.theatrePlayableProvider
                        )
                    )
                }
            })
            esportsLiveBottomInfoViewDelegate.setViewsClickListener(object : EsportsLiveBottomInfoViewDelegate.Listener {
                override fun onProfileClicked() {
                    // No position is looked up here, because the profile event carries only the
                    // model and tracking provider.
                    val item = getBindingDataItem(EsportsFeaturedLiveStreamRecyclerItem::class.java)
                    if (item != null) {
                        item.handleProfileClicked()
                    }
                }

                override fun onMoreOptionsClicked() {
                    val position = bindingAdapterPosition
                    val item = getBindingDataItem(EsportsFeaturedLiveStreamRecyclerItem::class.java, position)
                    if (item != null) {
                        item.handleMoreOptionsClicked(position)
                    }
                }
            })
        }

        /**
         * Builds the bottom info from two sources: channel name, subtitle and featured flag from
         * the item model, and logo URL and broadcast title from the nested stream model. The
         * margins are passed on as given, including null.
         */
        override fun onBindStreamDataItem(item: EsportsFeaturedLiveStreamRecyclerItem) {
            val streamRecyclerItemViewModel = item.model.streamRecyclerItemViewModel
            esportsLiveBottomInfoViewDelegate.bind(
                EsportsLiveBottomInfoViewDelegate.BottomInfoViewModel(
                    item.model.channelName,
                    streamRecyclerItemViewModel.streamModel.channelLogoURL,
                    streamRecyclerItemViewModel.streamModel.broadcastTitle,
                    item.model.subtitle,
                    item.model.isFeatured
                ),
                item.bottomInfoViewMargins
            )
        }

        /**
         * Tells the base holder which item class it accepts when looking up the bound data item.
         */
        override val clazz: Class<EsportsFeaturedLiveStreamRecyclerItem>
            get() = EsportsFeaturedLiveStreamRecyclerItem::class.java
    }

    init {
        itemIdentifier = model.liveStream.trackingInfo.itemTrackingId
    }

    /**
     * Private, but the nested holder can call it. The position comes from the holder's tap
     * handler.
     */
    private fun handleMoreOptionsClicked(position: Int) {
        eventDispatcher.pushEvent(
            EsportsLiveStreamRecyclerItemEvent.OnLiveStreamMoreOptionsClicked(
                model,
                position,
                trackingInfoProvider,
                recommendationFeedbackInfoProvider
            )
        )
    }

    private fun handleProfileClicked() {
        eventDispatcher.pushEvent(
            EsportsLiveStreamRecyclerItemEvent.OnLiveStreamProfileClicked(
                model,
                trackingInfoProvider
            )
        )
    }

    /**
     * Every holder this generator creates shares this item's transition helper and presenter
     * provider.
     */
    public override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { view: View ->
            AutoPlayEnabledViewHolder(
                view,
                transitionHelper,
                streamAutoPlayPresenterProvider
            )
        }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.esports_featured_live_recycler_item
    }

    override fun getItemIdentifier(): String {
        return itemIdentifier
    }

    // VerticalTrackingInfoProvider
    override fun getContentType(): VerticalTracker.ContentType {
        // All three tracking methods forward unchanged, so this item reports exactly what its
        // wrapped provider reports.
        return trackingInfoProvider.getContentType()
    }

    override fun getSubSection(): String {
        return trackingInfoProvider.getSubSection()
    }

    override fun getTrackingInfo(): ItemImpressionTrackingInfo {
        return trackingInfoProvider.getTrackingInfo()
    }
}
