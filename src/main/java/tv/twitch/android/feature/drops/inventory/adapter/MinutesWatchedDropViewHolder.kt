/*
 * Holds the views of one minutes-watched drop row in a RecyclerView. Each view is looked up once
 * when the holder is built, so binding code can set text, the icon, the lock state, the claim
 * button and progress without searching the view again. The companion's resId names the layout
 * that must be inflated for these IDs to resolve.
 */
package tv.twitch.android.feature.drops.inventory.adapter

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.feature.drops.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class MinutesWatchedDropViewHolder(itemView: View) : AbstractTwitchRecyclerViewHolder(itemView) {
    /**
     * The fields have non-null types, so a layout missing any of these IDs fails when the holder
     * is constructed rather than later during binding.
     */
    val dropName: TextView = itemView.findViewById<TextView>(R.id.drop_name)
    val gameName: TextView = itemView.findViewById<TextView>(R.id.game_name)
    val awardDate: TextView = itemView.findViewById<TextView>(R.id.date_awarded)
    val connectionRequired: TextView = itemView.findViewById<TextView>(R.id.connection_required)
    val count: TextView = itemView.findViewById<TextView>(R.id.count)
    val icon: NetworkImageWidget = itemView.findViewById<NetworkImageWidget>(R.id.icon)
    val lock: ImageView = itemView.findViewById<ImageView>(R.id.lock_icon)
    val claimDropContainer: FrameLayout =
        itemView.findViewById<FrameLayout>(R.id.claim_drop_container)
    val claimDropButton: TextView = itemView.findViewById<TextView>(R.id.claim_drop_button)
    val progressBar: ProgressBar = itemView.findViewById<ProgressBar>(R.id.drop_progress_bar)
    val progressCaption: TextView = itemView.findViewById<TextView>(R.id.progress_caption)

    companion object {
        val resId: Int = R.layout.minutes_watched_drop_recycler_item
    }
}
