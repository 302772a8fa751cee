/*
 * Declares the inventory and drops navigation calls; each takes the hosting FragmentActivity plus
 * a campaign ID, Bundle, DropDetailsModel or game name that picks the target.
 */
package tv.twitch.android.routing.routers

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.models.drops.DropDetailsModel

interface InventoryRouter {
    fun showInventory(activity: FragmentActivity)

    fun showDropsCampaign(activity: FragmentActivity, campaignId: String)

    fun showGameCampaigns(activity: FragmentActivity, bundle: Bundle)

    fun showDropDetails(activity: FragmentActivity, dropModel: DropDetailsModel)

    fun showDropsEnabledChannels(activity: FragmentActivity, gameName: String)
}
