/*
 * The adapter builds each row from getViewHolderResId and newViewHolderGenerator, then fills it
 * through bindToViewHolder with one GameModel's box art and name.
 */
package tv.twitch.android.shared.gamesearch.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.core.adapters.RecyclerAdapterItem
import tv.twitch.android.core.adapters.ViewHolderGenerator
import tv.twitch.android.models.GameModel
import tv.twitch.android.shared.gamesearch.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * One category of the search results: box art and name; a tap calls onClick.
 */
class GameSearchRecyclerItem(
    private val game: GameModel,
    private val onClick: () -> Unit
) : RecyclerAdapterItem {

    class GameViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
        val boxArt: NetworkImageWidget = view.findViewById(R.id.category_box_art)
        val name: TextView = view.findViewById(R.id.game_name)
    }

    override fun bindToViewHolder(viewHolder: RecyclerView.ViewHolder) {
        (viewHolder as? GameViewHolder)?.let {
            it.boxArt.setImageURL(game.boxArtUrl)
            it.name.text = game.displayName
            // Set again on every bind, so a recycled row calls the onClick of the item bound last.
            it.itemView.setOnClickListener { onClick() }
        }
    }

    override fun getViewHolderResId(): Int = R.layout.adapter_item_game_search

    override fun newViewHolderGenerator(): ViewHolderGenerator = ViewHolderGenerator { view -> GameViewHolder(view) }
}
