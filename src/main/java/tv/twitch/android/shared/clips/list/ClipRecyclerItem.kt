/*
 * Represents one clip card in a RecyclerView adapter and builds the view holder that shows it and
 * takes part in autoplay. The item carries the ClipModel, an optional outer listener and display
 * options, and its ViewHolderGenerator passes those options into each ClipWidgetViewHolder. The
 * holder owns a ClipAutoPlayViewDelegate, exposes its player container as the autoplay video
 * container, and refreshes the views and the autoplay flag on every bind. Taps from the delegate
 * reach an adapter object in the holder, which looks up the currently bound item and calls that
 * item's listener.
 */
package tv.twitch.android.shared.clips.list

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.ItemImpressionTrackingInfo
import tv.twitch.android.models.ItemImpressionTrackingInfoProvider
import tv.twitch.android.models.clips.ClipModel
import tv.twitch.android.shared.preview.blur.IPreviewBlurHelper
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayState
import tv.twitch.android.shared.ui.cards.autoplay.AutoPlayViewHolder
import tv.twitch.android.shared.ui.elements.util.TransitionHelper
import tv.twitch.android.util.CoreDateUtil

/**
 *  Clip widget list item.
 */
open class ClipRecyclerItem(
    val model: ClipModel,
    protected val listener: ClipInteractionListener?,
    private val coreDateUtil: CoreDateUtil,
    private val addedTopMarginPx: Int,
    private val showModerationMenu: Boolean,
    override val trackingInfo: ItemImpressionTrackingInfo,
    private val transitionHelper: TransitionHelper,
    private val previewBlurHelper: IPreviewBlurHelper
) : RecyclerAdapterItem, ItemImpressionTrackingInfoProvider {

    /**
     * Outer callbacks receive the model, and for clip and title taps the adapter position as well.
     */
    interface ClipInteractionListener {
        fun onClipTheatreModeClicked(clipModel: ClipModel, seekPosition: Int, thumbnailView: View, position: Int)
        fun onTitleClicked(clipModel: ClipModel, position: Int)
        fun onModerationButtonClicked(clipModel: ClipModel)
    }

    open class ClipWidgetViewHolder(
        view: View,
        coreDateUtil: CoreDateUtil,
        showModerationMenu: Boolean,
        transitionHelper: TransitionHelper,
        private val previewBlurHelper: IPreviewBlurHelper,
        private val addedTopMarginPx: Int
    ) : AutoPlayViewHolder(view) {

        /**
         * Each callback looks up the bound item at tap time instead of caching it, so a recycled
         * holder routes taps to whichever clip it shows now. A missing item or a null listener
         * drops the tap.
         */
        private val clipInteractionListener = object : ClipAutoPlayViewDelegate.ClipInteractionListener {
            override fun onClipClicked(seekPosition: Int, thumbnailView: View) {
                val position = bindingAdapterPosition
                (this@ClipWidgetViewHolder.getBindingDataItem(ClipRecyclerItem::class.java, position))?.let { data ->
                    data.listener?.onClipTheatreModeClicked(
                        data.model, seekPosition, thumbnailView, position
                    )
                }
            }

            override fun onTitleClicked() {
                val position = bindingAdapterPosition
                (this@ClipWidgetViewHolder.getBindingDataItem(ClipRecyclerItem::class.java, position))?.let { data ->
                    data.listener?.onTitleClicked(data.model, position)
                }
            }

            // Only the model is forwarded here, so no adapter position is read.
            override fun onModerationButtonClicked() {
                (this@ClipWidgetViewHolder.getBindingDataItem(ClipRecyclerItem::class.java))?.let { data ->
                    data.listener?.onModerationButtonClicked(data.model)
                }
            }
        }

        private val viewDelegate =
            ClipAutoPlayViewDelegate(
                itemView.context,
                view,
                coreDateUtil,
                showModerationMenu,
                transitionHelper,
                previewBlurHelper
            )
        private val autoPlayViewDelegate = viewDelegate.baseAutoplayViewDelegate
        /**
         * The autoplay video goes into the delegate's own player container rather than the card's
         * player_container frame directly.
         */
        override val videoContainer = autoPlayViewDelegate.playerContainer

        /**
         * Stays true until the first bind sets it.
         */
        private var autoPlayEnabled = true

        override fun onBindDataItem(item: RecyclerAdapterItem) {
            to(item, ClipRecyclerItem::class.java)?.let {
                viewDelegate.updateView(it.model)
                viewDelegate.setListener(clipInteractionListener)
                setTopMarginForLayout(addedTopMarginPx)
                // Recomputed on each bind so a recycled holder never keeps the previous clip's
                // flag. Clips whose thumbnail is blurred are excluded from autoplay, using the
                // same check as updateView.
                autoPlayEnabled = !previewBlurHelper.shouldBlurForReason(it.model.blurReason)
            }
        }

        private fun setTopMarginForLayout(topMarginPx: Int) {
            val params = itemView.layoutParams as? ViewGroup.MarginLayoutParams
            // Subtracts the item's top padding so padding plus margin equals the requested offset,
            // e.g. 24 requested with 8 padding gives 16, while 30 padding clamps it to 0. Layout
            // params that are not MarginLayoutParams are left unchanged.
            params?.topMargin = (topMarginPx - itemView.paddingTop).coerceAtLeast(0)
        }

        override fun updateAutoPlayState(state: AutoPlayState) {
            autoPlayViewDelegate.updateAutoPlayState(state)
        }

        override fun isAutoPlayEnabled() = autoPlayEnabled
    }

    /**
     * Every holder this generator builds gets this item's date util, moderation flag, transition
     * helper, blur helper and top margin.
     */
    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view ->
            ClipWidgetViewHolder(
                view,
                coreDateUtil,
                showModerationMenu,
                transitionHelper,
                previewBlurHelper,
                addedTopMarginPx
            )
        }

    override fun getViewHolderResId(): Int = R.layout.clip_item_auto_play

    override fun toString() = "ClipRecyclerItem(title=${model.title} channel=${model.broadcasterName} " +
            "slugId=${model.clipSlugId}) isFeatured=${model.isFeatured}"
}
