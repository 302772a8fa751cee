/*
 * Turns one CategoryViewModel into a card: it loads the game's box art, chooses title and subtitle
 * text, toggles the live indicator, and sets the card's width through ViewUtil. Tracking queries
 * are answered by the injected provider, while the item identifier comes from the category's own
 * tracking info. Taps on the card or its more-options button become sealed Event values pushed
 * through the dispatcher. The adapter builds a ViewHolder with newViewHolderGenerator from the
 * layout named in getViewHolderResId, then passes it to bindToViewHolder.
 */
package tv.twitch.android.feature.esports.adapter.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.setTextAndVisibilityIfValid
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.AdapterItemIdProvider
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R as core_strings
import tv.twitch.android.feature.esports.R
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.shared.recommendations.RecommendationFeedbackInfoProvider
import tv.twitch.android.shared.ui.elements.image.AspectRatioMaintainingNetworkImageWidget
import tv.twitch.android.shared.verticals.tracker.VerticalTracker
import tv.twitch.android.shared.verticals.tracker.VerticalTrackingInfoProvider

/**
 * Recycler item showing an esports category card, with its live state,
 * and pushing click events for the card and its more-options button.
 */
class EsportsCategoryRecyclerItem(
    context: Context,
    dataModel: CategoryViewModel,
    private val trackingInfoProvider: VerticalTrackingInfoProvider,
    private val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider,
    private val experience: Experience,
    private val eventDispatcher: EventDispatcher<Event>
) :
    ModelRecyclerAdapterItem<CategoryViewModel>(context, dataModel), AdapterItemIdProvider,
    VerticalTrackingInfoProvider {

    /**
     * Read once when the item is constructed; getItemIdentifier always returns this value.
     */
    private val trackingId: String = model.categoryModel.trackingInfo.itemTrackingId

    override fun getItemIdentifier(): String {
        return trackingId
    }

    override fun getContentType(): VerticalTracker.ContentType {
        return trackingInfoProvider.contentType
    }

    override fun getSubSection(): String {
        return trackingInfoProvider.subSection
    }

    override fun getTrackingInfo(): ItemImpressionTrackingInfo {
        return trackingInfoProvider.trackingInfo
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        // A holder of any other type is ignored and nothing is bound.
        if (viewHolder !is ViewHolder) return

        updateLayoutParams(viewHolder)

        viewHolder.coverArt.setImageURL(model.categoryModel.gameModel.boxArtUrl)

        // A title that is empty or only whitespace falls back to the game's display name.
        viewHolder.title.text =
            if (model.title.isBlank()) model.categoryModel.gameModel.displayName else model.title

        if (model.isLive) {
            viewHolder.liveIndicator.visibility = View.VISIBLE
            viewHolder.subtitle.visibility = View.VISIBLE
            // When live, the subtitle is always visible; a null or blank subtitle is replaced by
            // the localized live string.
            viewHolder.subtitle.text =
                if (!model.subtitle.isNullOrBlank()) {
                    model.subtitle
                } else {
                    context.getString(core_strings.string.live)
                }
        } else {
            viewHolder.liveIndicator.visibility = View.GONE
            // When not live, the helper gets the raw subtitle, which may be null.
            viewHolder.subtitle.setTextAndVisibilityIfValid(model.subtitle)
        }

        // Listeners are set again on every bind, so a recycled holder pushes events for its
        // current model. adapterPosition is read when the click happens, not at bind time, so it
        // can be RecyclerView.NO_POSITION (-1) if the holder is no longer attached.
        viewHolder.itemView.setOnClickListener {
            eventDispatcher.pushEvent(
                Event.OnGameClicked(
                    model,
                    viewHolder.adapterPosition,
                    trackingInfoProvider
                )
            )
        }

        viewHolder.moreOptionsButton.setOnClickListener {
            eventDispatcher.pushEvent(
                Event.OnGameMoreOptionsClicked(
                    model,
                    viewHolder.adapterPosition,
                    trackingInfoProvider,
                    recommendationFeedbackInfoProvider
                )
            )
        }
    }

    private fun updateLayoutParams(viewHolder: RecyclerView.ViewHolder) {
        val width = ViewUtil.getViewWidthPxByWidthPercent(
            context,
            experience,
            R.dimen.min_width_game_cards,
            .8f,
            .33f,
            viewHolder.itemView.width
        )

        // A width of zero or less leaves the current layout params in place. Otherwise the params
        // are replaced by plain ViewGroup.LayoutParams with a fixed width and full parent height,
        // which drops any margins a subclass of params carried.
        if (width > 0) {
            viewHolder.itemView.layoutParams = ViewGroup.LayoutParams(
                width,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    override fun newViewHolderGenerator(): ViewHolderGenerator {
        return ViewHolderGenerator { ViewHolder(it) }
    }

    override fun getViewHolderResId(): Int {
        return R.layout.esports_category_recycler_item
    }

    /**
     * Each event carries the model, position and tracking provider, so the receiver can act and
     * track without referring back to this item.
     */
    sealed class Event {
        data class OnGameClicked(
            val dataModel: CategoryViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider
        ) : Event()

        /**
         * Carries the same fields as OnGameClicked, plus the recommendation feedback provider.
         */
        data class OnGameMoreOptionsClicked(
            val dataModel: CategoryViewModel,
            val adapterPosition: Int,
            val trackingInfoProvider: VerticalTrackingInfoProvider,
            val recommendationFeedbackInfoProvider: RecommendationFeedbackInfoProvider
        ) : Event()
    }

    /**
     * Child views are looked up once, when the holder is created, and each bind reuses them. A
     * layout that lacks any of these ids fails while the holder is being built.
     */
    class ViewHolder(root: View) : AbstractTwitchRecyclerViewHolder(root) {
        val coverArt: AspectRatioMaintainingNetworkImageWidget =
            root.findViewById(R.id.category_thumbnail)

        val title: TextView =
            root.findViewById<TextView>(R.id.category_card_title)

        val liveIndicator: ImageView = root.findViewById<ImageView>(R.id.live_indicator)

        val subtitle: TextView = root.findViewById<TextView>(R.id.category_card_subtitle)

        val moreOptionsButton: View = root.findViewById(R.id.more_button)
    }
}
