/*
 * Shows a section header row, turning the header's string resource into text with the row's own
 * context each time it is bound.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionHeaderBinding

class FollowingDrawerHeaderViewHolder(private val itemBinding: FollowingDrawerSectionHeaderBinding) : RecyclerView.ViewHolder(itemBinding.root) {
    fun bind(header: FollowingDrawerItems.Header) = with(itemBinding) {
        sectionHeader.text = header.text.getString(root.context)
    }
}
