/*
 * Holds the views of one claimed-drop row, looked up once from the item view at construction so
 * binding does not search the hierarchy again.
 */
package tv.twitch.android.feature.drops.inventory.adapter

import android.view.View
import android.widget.TextView

import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class ClaimedDropViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
    val dropName = itemView.findViewById<TextView>(R.id.drop_name)
    val gameName = itemView.findViewById<TextView>(R.id.game_name)
    val awardDate = itemView.findViewById<TextView>(R.id.date_awarded)
    val connectionRequired = itemView.findViewById<TextView>(R.id.connection_required)
    val count = itemView.findViewById<TextView>(R.id.count)
    val icon = itemView.findViewById<NetworkImageWidget>(R.id.icon)

    companion object {
        // This is the layout inflated for this holder; ClaimedDropRecyclerItem returns it so the
        // item and its holder stay paired.
        val resId = R.layout.inventory_drop_recycler_item
    }
}
