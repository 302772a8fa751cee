/*
 * Keeps the headline and explanation text views of a tip row from construction, so each bind sets
 * their text without searching the row's layout again.
 */
package tv.twitch.android.broadcast.onboarding.streamtips

import android.view.View
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder

/**
 * One stream tip row: its headline and its explanation.
 */
class GameBroadcastStreamTipViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val primaryText: TextView = view.findViewById(R.id.game_broadcast_stream_tip_item_primary_text)
    val secondaryText: TextView = view.findViewById(R.id.game_broadcast_stream_tip_item_secondary_text)
}
