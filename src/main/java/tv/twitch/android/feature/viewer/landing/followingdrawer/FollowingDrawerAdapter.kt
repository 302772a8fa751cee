/*
 * Builds the following drawer list, with each item's layoutId used as its view type.
 * getItemViewType returns that id, onCreateViewHolder inflates the matching binding and holder,
 * and onBindViewHolder picks the holder's bind by item subtype. Only the live and offline channel
 * holders receive the optional click callbacks from the constructor. List changes are diffed by
 * the FollowingDrawer callback.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.feature.viewer.landing.R
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionAllEmptyBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionChannelBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionChannelOfflineBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionFetchErrorBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionHeaderBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionLiveEmptyBinding
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionPlaceholderBinding

/**
 * Adapter for the Following Drawer.
 */
class FollowingDrawerAdapter(
    private val onLiveChannelClickedListener: ((FollowingDrawerItems.LiveChannel) -> Unit)? = null,
    private val onOfflineChannelClickedListener: ((FollowingDrawerItems.OfflineChannel) -> Unit)? = null
) : ListAdapter<FollowingDrawerItems, RecyclerView.ViewHolder>(FollowingDrawer()) {
    /**
     * viewType is a layout resource id, not a small index. An id with no branch here throws
     * IllegalArgumentException, so a new item subtype needs a layoutId and a case in this when.
     */
    override fun onCreateViewHolder(parent: ViewGroup, @LayoutRes viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Each branch inflates into the parent without attaching, which leaves attaching to
            // RecyclerView.
            R.layout.following_drawer_section_placeholder -> FollowingDrawerPlaceholderViewHolder(
                FollowingDrawerSectionPlaceholderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.following_drawer_section_header -> FollowingDrawerHeaderViewHolder(
                FollowingDrawerSectionHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.following_drawer_section_live_empty -> FollowingDrawerEmptyStateLiveChannelsViewHolder(
                FollowingDrawerSectionLiveEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.following_drawer_section_all_empty -> FollowingDrawerEmptyStateNoFollowsViewHolder(
                FollowingDrawerSectionAllEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            R.layout.following_drawer_section_fetch_error -> FollowingDrawerEmptyStateFetchErrorViewHolder(
                FollowingDrawerSectionFetchErrorBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
            // The channel layout maps to the live holder with the live callback. Offline channels
            // use their own layout and callback, so live and offline rows are recycled in separate
            // pools.
            R.layout.following_drawer_section_channel -> FollowingDrawerLiveChannelViewHolder(
                FollowingDrawerSectionChannelBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onLiveChannelClickedListener
            )
            R.layout.following_drawer_section_channel_offline -> FollowingDrawerOfflineChannelViewHolder(
                FollowingDrawerSectionChannelOfflineBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                onOfflineChannelClickedListener
            )
            else -> throw IllegalArgumentException("Invalid viewType: $viewType")
        }
    }

    /**
     * Each holder is cast with as?, so a holder that does not match the item's subtype is silently
     * left unbound instead of crashing. This relies on getItemViewType and onCreateViewHolder
     * agreeing on the layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is FollowingDrawerItems.Placeholder -> (holder as? FollowingDrawerPlaceholderViewHolder)?.bind(item)
            is FollowingDrawerItems.Header -> (holder as? FollowingDrawerHeaderViewHolder)?.bind(item)
            is FollowingDrawerItems.LiveChannel -> (holder as? FollowingDrawerLiveChannelViewHolder)?.bind(item)
            is FollowingDrawerItems.EmptyStateLiveChannels -> (holder as? FollowingDrawerEmptyStateLiveChannelsViewHolder)?.bind(item)
            is FollowingDrawerItems.EmptyStateNoFollows -> (holder as? FollowingDrawerEmptyStateNoFollowsViewHolder)?.bind(item)
            is FollowingDrawerItems.EmptyStateFetchError -> (holder as? FollowingDrawerEmptyStateFetchErrorViewHolder)?.bind(item)
            is FollowingDrawerItems.OfflineChannel -> (holder as? FollowingDrawerOfflineChannelViewHolder)?.bind(item)
        }
    }

    /**
     * Items that share a layoutId share recycled holders. Two subtypes must not return the same
     * layout unless one holder type can bind both.
     */
    @LayoutRes
    override fun getItemViewType(position: Int): Int {
        val current = getItem(position)
        return current.layoutId
    }
}
