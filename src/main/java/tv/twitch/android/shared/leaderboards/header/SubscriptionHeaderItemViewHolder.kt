package tv.twitch.android.shared.leaderboards.header

import android.view.View
import tv.twitch.android.core.adapters.AbstractTwitchRecyclerViewHolder
import tv.twitch.android.shared.leaderboards.databinding.SubsCtaHeaderViewBinding

/**
 * Holds the follow/subscribe page of the leaderboards header, bound once when the holder is made.
 */
class SubscriptionHeaderItemViewHolder(view: View) : AbstractTwitchRecyclerViewHolder(view) {
    val subsCtaHeaderViewBinding: SubsCtaHeaderViewBinding = SubsCtaHeaderViewBinding.bind(view)
}
