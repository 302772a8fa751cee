package tv.twitch.android.broadcast.onboarding.streamtips

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.broadcast.R

/**
 * One stream tip row: its headline and its explanation.
 */
class GameBroadcastStreamTipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val primaryText: TextView = view.findViewById(R.id.game_broadcast_stream_tip_item_primary_text)
    val secondaryText: TextView = view.findViewById(R.id.game_broadcast_stream_tip_item_secondary_text)
}
