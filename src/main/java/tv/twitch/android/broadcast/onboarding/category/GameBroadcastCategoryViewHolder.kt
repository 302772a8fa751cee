/*
 * Holds the two views of a category tile, looked up once when the holder is made, so binding code
 * can set the box art and the name directly.
 */
package tv.twitch.android.broadcast.onboarding.category

import android.view.View
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

/**
 * One category tile: its box art and its name.
 */
class GameBroadcastCategoryViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val boxArtImage: NetworkImageWidget = view.findViewById(R.id.game_broadcast_category_box_art)
    val categoryName: TextView = view.findViewById(R.id.game_broadcast_category_name)
}
