/*
 * Shows one GameViewModel as a compact list row with the game name, viewer count, box art, an
 * optional "new" pill and a row of tags. The adapter inflates compact_game_item and wraps it in a
 * GameViewHolder, which looks up its child views once. bindToViewHolder then fills those views
 * from the model each time the row is bound. A click on the row or on a tag goes both to the
 * optional listener and to the optional event dispatcher, and each call carries the holder's
 * adapter position.
 */
package tv.twitch.android.shared.ui.cards.game

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.ModelRecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.ui.kit.primitives.Pill
import tv.twitch.android.shared.tags.TagRowViewDelegate
import tv.twitch.android.shared.ui.cards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget
import tv.twitch.android.core.resources.R as CoreR

class CompactGameRecyclerItem(
    context: Context,
    game: GameViewModel,
    private val mListener: LiveGameClickedListener?,
    private val eventDispatcher: EventDispatcher<GamesListItemEvent>? = null
) : ModelRecyclerAdapterItem<GameViewModel>(context, game) {

    override fun getViewHolderResId(): Int = R.layout.compact_game_item

    override fun newViewHolderGenerator() = ViewHolderGenerator { GameViewHolder(it) }

    /**
     * The as? cast makes binding do nothing for a holder of any other type.
     */
    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? GameViewHolder)?.apply {
            gameName.text = model.gameModel.displayName
            // Visibility is set on every bind, so a recycled holder does not keep an earlier
            // state.
            gameMetadata.visibility = View.VISIBLE
            gameMetadata.text = model.gameModel.getFormattedViewerCount(context)

            icon.setImageURL(model.gameModel.boxArtUrl)
            newGamePill.visibilityForBoolean(model.showNewPill)
            // adapterPosition is read inside the lambda, so it is the position when the click
            // happens, not when the row was bound.
            root.setOnClickListener {
                mListener?.onGameClicked(model, adapterPosition)
                eventDispatcher?.pushEvent(GamesListItemEvent.GameClicked(model, adapterPosition))
            }

            // Tag clicks go the same two ways as row clicks, but the listener gets the bare
            // GameModel while the event gets the whole view model.
            tagsViewDelegate.bind(model.gameModel.tags) {
                mListener?.onTagClicked(model.gameModel, it, adapterPosition)
                eventDispatcher?.pushEvent(GamesListItemEvent.TagClicked(model, it, adapterPosition))
            }

            // The first item in the list gets a larger top margin
            val topPadding = if (adapterPosition == 0) {
                root.resources.getDimensionPixelSize(CoreR.dimen.default_margin_double)
            } else {
                root.resources.getDimensionPixelSize(CoreR.dimen.default_margin)
            }
            // Padding is set again on every bind because a recycled holder can move to or from
            // position 0, and only the top side changes.
            root.setPadding(
                root.paddingLeft,
                topPadding,
                root.paddingRight,
                root.paddingBottom
            )
        }
    }

    /**
     * Each view is looked up once, when the holder is created, and not again on each bind.
     */
    class GameViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val gameName = itemView.findViewById<TextView>(R.id.game_name)
        val gameMetadata: TextView = itemView.findViewById(R.id.game_metadata)
        val icon = itemView.findViewById<NetworkImageWidget>(R.id.game_icon)
        val newGamePill: Pill = itemView.findViewById(R.id.new_game_pill)
        private val tagsContainer: ViewGroup = itemView.findViewById(R.id.tags_container)

        val root = itemView.findViewById<View>(R.id.root)

        /**
         * A single tag row delegate is kept per holder, and each bind passes the current tags to
         * it.
         */
        val tagsViewDelegate = TagRowViewDelegate(
            context = itemView.context,
            container = tagsContainer
        )
    }
}
