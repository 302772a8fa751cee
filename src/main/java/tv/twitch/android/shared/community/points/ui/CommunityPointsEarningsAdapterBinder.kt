/*
 * Maps each earn type model to a CommunityPointsEarningsItem built with the activity, and replaces
 * the adapter's items with that list on each bind call.
 */
package tv.twitch.android.shared.community.points.ui

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.core.adapters.TwitchAdapter
import tv.twitch.android.models.communitypoints.EarnTypeItemModel

class CommunityPointsEarningsAdapterBinder @Inject constructor(
    private val activity: FragmentActivity,
    val adapter: TwitchAdapter) {

    fun bind(earnTypeItems: List<EarnTypeItemModel>) {
        val adapterItems = earnTypeItems.map {
            CommunityPointsEarningsItem(activity, it)
        }
        adapter.setAdapterItems(adapterItems)
    }
}
