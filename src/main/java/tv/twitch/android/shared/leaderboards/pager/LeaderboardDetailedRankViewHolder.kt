/*
 * Holds the views of one detailed ranking row, looked up by id once when the holder is built so
 * that binding code can set them directly.
 */
package tv.twitch.android.shared.leaderboards.pager

import android.view.View
import android.widget.TextView
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.shared.leaderboards.R
import tv.twitch.android.shared.ui.elements.image.NetworkImageWidget

class LeaderboardDetailedRankViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val rankIcon: NetworkImageWidget = view.findViewById(R.id.rank_icon)
    val rankNumber: TextView = view.findViewById(R.id.rank_number)
    val contributorUsername: TextView = view.findViewById(R.id.contributor_username)
    /**
     * A row carries two image widgets, one for the rank and one shown beside the contribution
     * amount.
     */
    val contributionQuantityIcon: NetworkImageWidget = view.findViewById(R.id.contribution_quantity_icon)
    val contributionAmount: TextView = view.findViewById(R.id.contribution_quantity)
}
