/*
 * Callback for a compact stream card's more-options tap, with its position.
 */
package tv.twitch.android.shared.ui.cards.live

import tv.twitch.android.models.streams.StreamModelBase

interface CompactStreamMoreOptionsClickListener {
    fun onMoreOptionsClicked(model: StreamModelBase, adapterPosition: Int)
}
