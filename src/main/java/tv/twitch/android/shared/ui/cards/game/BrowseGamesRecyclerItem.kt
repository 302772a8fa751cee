/*
 * Adapter item for one game in a browse list, paired with a view holder that renders the game's
 * name, viewer count, box art, new pill and tags. Clicks on the row or on a tag become
 * GamesListItemEvent values, which are pushed to the item's dispatcher along with the holder's
 * adapter position at the time of the click.
 */
package tv.twitch.android.shared.ui.cards.game

import android.view.View
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.ui.cards.R

class BrowseGamesRecyclerItem(
    val model: GameViewModel,
    private val eventDispatcher: EventDispatcher<GamesListItemEvent>,
    val gameTitleMaxLines: Int = 1
) : RecyclerAdapterItem {
    override fun getViewHolderResId(): Int = R.layout.live_game_item

    override fun newViewHolderGenerator(): ViewHolderGenerator =
        ViewHolderGenerator { view: View -> BrowseGameViewHolder(view) }

    class BrowseGameViewHolder(view: View) : AbstractLiveGameViewHolder<BrowseGamesRecyclerItem>(view) {
        init {
            // Set once per holder rather than on each bind; it looks up the item bound when the
            // click happens, so a recycled holder reports its current game.
            itemView.setOnClickListener {
                getBindingDataItem(BrowseGamesRecyclerItem::class.java)?.let {
                    it.eventDispatcher.pushEvent(
                        GamesListItemEvent.GameClicked(it.model, bindingAdapterPosition)
                    )
                }
            }
        }

        override fun onBindGameItem(gameItem: BrowseGamesRecyclerItem) {
            val game = gameItem.model.gameModel

            gameName.text = game.displayName
            // gameTitleMaxLines defaults to 1, so titles stay on one line unless the item is built
            // with another value.
            gameName.maxLines = gameItem.gameTitleMaxLines
            viewers.text = game.getFormattedViewerCount(itemView.context)
            icon.setImageURL(game.boxArtUrl)
            newGamePill.visibilityForBoolean(gameItem.model.showNewPill)

            // The lambda captures the bound item but reads bindingAdapterPosition when a tag is
            // clicked, not when the row is bound.
            tagsViewDelegate.bind(game.tags, { tag ->
                gameItem.eventDispatcher.pushEvent(
                    GamesListItemEvent.TagClicked(gameItem.model, tag, bindingAdapterPosition)
                )
            })
        }

        override val clazz: Class<BrowseGamesRecyclerItem>
            get() = BrowseGamesRecyclerItem::class.java
    }
}
