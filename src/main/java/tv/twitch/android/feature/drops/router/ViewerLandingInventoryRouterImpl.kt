/*
 * Implements the same inventory routes as the fragment-based router, but sends four of them to the
 * navigator as destination objects instead of creating fragments. Each destination carries only
 * what the route received, and no bundle keys are written here. The drops-enabled channel route
 * still calls the category router directly, with the same fixed tag id.
 */
package tv.twitch.android.feature.drops.router

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.models.drops.DropDetailsModel
import tv.twitch.android.navigator.NavigationDestination
import tv.twitch.android.navigator.Navigator
import tv.twitch.android.routing.routers.CategoryRouter
import tv.twitch.android.routing.routers.InventoryRouter

class ViewerLandingInventoryRouterImpl @Inject constructor(
    private val categoryRouter: CategoryRouter,
    private val navigator: Navigator
) : InventoryRouter {

    /**
     * Inventory uses a destination defined on NavigationDestination itself, while the other three
     * use the data classes in this package.
     */
    override fun showInventory(activity: FragmentActivity) =
        navigator.navigateTo(activity, NavigationDestination.DropsPager)

    override fun showDropsCampaign(activity: FragmentActivity, campaignId: String) =
        navigator.navigateTo(activity, DropCampaign(campaignId))

    /**
     * The bundle is wrapped without changes, the same pass-through the fragment-based router uses.
     */
    override fun showGameCampaigns(activity: FragmentActivity, bundle: Bundle) =
        navigator.navigateTo(activity, GameCampaigns(bundle))

    override fun showDropDetails(activity: FragmentActivity, dropModel: DropDetailsModel) =
        navigator.navigateTo(activity, DropDetails(dropModel))

    // Filters the category by the drops-enabled tag
    override fun showDropsEnabledChannels(activity: FragmentActivity, gameName: String) =
        categoryRouter.showCategory(
            activity,
            gameName,
            null,
            null,
            Bundle().apply { putString("tagId", "c2542d6d-cd10-4532-919b-3d19f30a768b") }
        )

}
