package tv.twitch.android.shared.leaderboards.header

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.shared.leaderboards.databinding.LeaderboardsHeaderViewBinding

/**
 * Holds one leaderboards header page, bound once when the holder is made.
 */
class LeaderboardsHeaderItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val headerViewBinding: LeaderboardsHeaderViewBinding = LeaderboardsHeaderViewBinding.bind(view)
}
