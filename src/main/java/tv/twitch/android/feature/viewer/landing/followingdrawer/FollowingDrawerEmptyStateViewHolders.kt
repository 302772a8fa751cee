/*
 * Three view holders for the following drawer's empty rows, one for each item kind: no live
 * channels, no follows, and a failed fetch. Each passes its binding's root view to
 * RecyclerView.ViewHolder. Each bind accepts its own typed item and reads nothing from it.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionAllEmptyBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionFetchErrorBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionLiveEmptyBinding

/**
 * The drawer's empty states: their icon and text are the layout's own, so binding changes nothing.
 */
class FollowingDrawerEmptyStateLiveChannelsViewHolder(
    itemBinding: FollowingDrawerSectionLiveEmptyBinding
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(item: FollowingDrawerItems.EmptyStateLiveChannels) = Unit
}

/**
 * Pairs EmptyStateNoFollows with the all-empty section layout.
 */
class FollowingDrawerEmptyStateNoFollowsViewHolder(
    itemBinding: FollowingDrawerSectionAllEmptyBinding
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(item: FollowingDrawerItems.EmptyStateNoFollows) = Unit
}

/**
 * As with the other two holders, the binding is only a constructor parameter, so the holder keeps
 * the root view and no reference to the binding.
 */
class FollowingDrawerEmptyStateFetchErrorViewHolder(
    itemBinding: FollowingDrawerSectionFetchErrorBinding
) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(item: FollowingDrawerItems.EmptyStateFetchError) = Unit
}
