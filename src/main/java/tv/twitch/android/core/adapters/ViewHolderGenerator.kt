package tv.twitch.android.core.adapters

import android.view.View

/**
 * Makes the view holder of an item's layout once the layout is inflated.
 */
fun interface ViewHolderGenerator {
    fun generateViewHolder(view: View): AbstractTwitchRecyclerViewHolder
}
