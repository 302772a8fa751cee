/*
 * Shows one live game as a card in a recycler list and sends taps on the card and its tags back to
 * the caller. The item holds the game model and display options. Its nested view holder reads the
 * item back on each bind and each click. Every tap goes to both the optional listener and the
 * optional event dispatcher, so either one may be null without stopping the other.
 */
package tv.twitch.android.shared.ui.cards.game

import android.view.View
import android.view.ViewGroup
import tv.twitch.android.app.core.Experience
import tv.twitch.android.app.core.ViewUtil
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.util.NumberFormatUtil
import tv.twitch.android.core.resources.R as CoreR

/**
 * isCompact picks between two layouts: an abbreviated viewer count with a visible icon and no
 * tags, or a full formatted count with tags and no icon.
 */
class LiveGameRecyclerItem constructor(
    val model: GameViewModel,
    private val listener: LiveGameClickedListener?,
    private val experience: Experience,
    private var isCompact: Boolean = false,
    private val eventDispatcher: EventDispatcher<GamesListItemEvent>? = null
) : RecyclerAdapterItem {

    override fun getViewHolderResId(): Int= R.layout.live_game_item

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator(::LiveGameViewHolder)


    class LiveGameViewHolder(view: View): AbstractLiveGameViewHolder<LiveGameRecyclerItem>(view) {

        init {
            itemView.setOnClickListener {
                // The item is looked up by its adapter position when the tap happens, so a
                // recycled holder reports the item it is bound to at that moment. If no matching
                // item is found, nothing is sent.
                getBindingDataItem(LiveGameRecyclerItem::class.java, bindingAdapterPosition)?.let {
                    it.listener?.onGameClicked(it.model, bindingAdapterPosition)
                    it.eventDispatcher?.pushEvent(GamesListItemEvent.GameClicked(it.model, bindingAdapterPosition))
                }
            }
        }

        override fun onBindGameItem(item: LiveGameRecyclerItem) {
            updateLayoutParams(item.experience)
            val gameModel = item.model.gameModel

            gameName.text = gameModel.displayName

            if (item.isCompact) {
                viewerIcon.visibility = View.VISIBLE
                viewers.text = NumberFormatUtil.api24PlusLocalizedAbbreviation(gameModel.viewersCount.toLong())
                tagsViewDelegate.hide()
            } else {
                viewerIcon.visibility = View.GONE
                viewers.text = gameModel.getFormattedViewerCount(itemView.context)
                // The position is read when the tag is tapped rather than when it is bound, so it
                // follows any later moves of the row.
                tagsViewDelegate.bind(gameModel.tags) { tag -> run {
                    val position = bindingAdapterPosition
                    item.listener?.onTagClicked(gameModel, tag, position)
                    item.eventDispatcher?.pushEvent(GamesListItemEvent.TagClicked(item.model, tag, position))
                } }
            }
            icon.setImageURL(gameModel.boxArtUrl)
            newGamePill.visibilityForBoolean(item.model.showNewPill)
        }

        private fun updateLayoutParams(experience: Experience) {
            // Recomputed on every bind from the experience, the card-width dimension, both width
            // shares and the item's current width.
            val gameTileWidth = ViewUtil.getViewWidthPxByWidthPercent(itemView.context, experience, CoreR.dimen.category_card_width,
                CATEGORY_CARD_MOBILE_WIDTH_PERCENT, CATEGORY_CARD_TABLET_WIDTH_PERCENT, itemView.width)
            // When the result is zero or negative, the existing layout params are left unchanged.
            if (gameTileWidth > 0) {
                itemView.layoutParams = ViewGroup.LayoutParams(gameTileWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }

        override val clazz: Class<LiveGameRecyclerItem>
            get() = LiveGameRecyclerItem::class.java

        companion object {
            // Share of the screen width taken by one category card
            private const val CATEGORY_CARD_MOBILE_WIDTH_PERCENT = 0.34f
            private const val CATEGORY_CARD_TABLET_WIDTH_PERCENT = 0.21f
        }
    }
}
