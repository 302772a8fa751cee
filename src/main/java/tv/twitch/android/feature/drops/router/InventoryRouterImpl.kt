/*
 * Opens each drops screen by handing a new fragment instance, a fixed tag per screen and an
 * argument bundle to the fragment router's add-or-return call. The campaign and detail screens
 * pack their single input under a fixed key, while game campaigns forwards the caller's bundle
 * unchanged. The drops-enabled channel list is not a drops fragment at all: it opens the category
 * screen with an extra bundle holding a tag id.
 */
package tv.twitch.android.feature.drops.router

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.feature.drops.DropsPagerFragment
import tv.twitch.android.feature.drops.campaign.details.DropCampaignFragment
import tv.twitch.android.feature.drops.campaign.gameCampaigns.GameCampaignsFragment
import tv.twitch.android.feature.drops.inventory.details.DropDetailsFragment
import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.InventoryRouter

class InventoryRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val categoryRouter: CategoryRouter
) : InventoryRouter {

    /**
     * The pager is opened with no argument bundle, so it gets no input from this route.
     */
    override fun showInventory(activity: FragmentActivity) {
        fragmentRouter.addOrReturnToFragment(
            activity,
            DropsPagerFragment(),
            "DropsPagerFragmentTag",
            null
        )
    }

    override fun showDropsCampaign(activity: FragmentActivity, campaignId: String) {
        // The key string must match whatever key the campaign fragment reads back, or the id
        // arrives unset.
        val args = Bundle().apply { putString("stringDropCampaignId", campaignId) }
        fragmentRouter.addOrReturnToFragment(
            activity,
            DropCampaignFragment(),
            "DropCampaignFragmentTag",
            args
        )
    }

    /**
     * The caller's bundle goes through as-is, so the caller decides which keys the game campaigns
     * fragment receives.
     */
    override fun showGameCampaigns(activity: FragmentActivity, bundle: Bundle) {
        fragmentRouter.addOrReturnToFragment(
            activity,
            GameCampaignsFragment(),
            "GameCampaignsFragmentTag",
            bundle
        )
    }

    override fun showDropDetails(activity: FragmentActivity, dropModel: DropDetailsModel) {
        // putParcelable requires a Parcelable, so DropDetailsModel must stay parcelable for this
        // call to compile.
        val args = Bundle().apply { putParcelable("parcelableDropDetailsModel", dropModel) }
        fragmentRouter.addOrReturnToFragment(
            activity,
            DropDetailsFragment(),
            "DropDetailsFragmentTag",
            args
        )
    }

    override fun showDropsEnabledChannels(activity: FragmentActivity, gameName: String) {
        // Filters the category by the drops-enabled tag
        categoryRouter.showCategory(activity, gameName, null, null, Bundle().apply {
            // This tag id literal is duplicated in ViewerLandingInventoryRouterImpl, so any change
            // must be made in both places.
            putString(
                "tagId",
                "c2542d6d-cd10-4532-919b-3d19f30a768b"
            )
        })
    }
}
