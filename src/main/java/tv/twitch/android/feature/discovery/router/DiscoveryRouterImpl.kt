/*
 * Routes the user to the Discover screen. The two add methods hand a new Discovery fragment, the
 * caller's args and the tag "DiscoverFragment" to the fragment router. showDiscover instead
 * navigates in place when the activity has a navigation controller, and falls back to an intent
 * otherwise.
 */
package tv.twitch.android.feature.discovery.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.discovery.DynamicContentFragment
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.DiscoveryRouter
import tv.twitch.android.routing.routers.HasNavigationController
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IntentRouter
import tv.twitch.android.shared.player.routing.PlayerRouter

class DiscoveryRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter,
    private val intentRouter: IntentRouter,
    private val playerRouter: PlayerRouter
) : DiscoveryRouter {

    override fun addOrReturnToDiscover(activity: FragmentActivity, args: Bundle) {
        // Both add paths use the same tag, so a Discovery fragment added by either one is looked
        // up under that name.
        fragmentRouter.addOrReturnToFragment(
                activity, DynamicContentFragment.Discovery(), "DiscoverFragment", args)
    }

    override fun addDiscoverIfEmpty(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addFragmentIfEmpty(activity, DynamicContentFragment.Discovery(), "DiscoverFragment", args)
    }

    override fun showDiscover(activity: FragmentActivity) {
        // Only activities that implement HasNavigationController navigate in place.
        val hasNavController = activity as? HasNavigationController
        if (hasNavController != null) {
            // The player is minimized before the navigation call, and only on this in-place
            // branch.
            playerRouter.minimizePlayerIfVisible(activity)
            hasNavController.navigationController.navigateTo(Destinations.Discover)
        } else {
            // The intent gets an empty Bundle, so this method passes no args.
            intentRouter.goToDiscover(activity, Bundle())
        }
    }
}
