/*
 * Holds a placeholder row; bind reads nothing from the item and changes no view, so the row shows
 * its layout as inflated.
 */
package tv.twitch.android.feature.viewer.landing.followingdrawer

import androidx.recyclerview.widget.RecyclerView
import tv.twitch.android.feature.viewer.landing.databinding.FollowingDrawerSectionPlaceholderBinding

class FollowingDrawerPlaceholderViewHolder(private val itemBinding: FollowingDrawerSectionPlaceholderBinding) : RecyclerView.ViewHolder(itemBinding.root) {

    fun bind(header: FollowingDrawerItems.Placeholder) = with(itemBinding) {
    }
}
