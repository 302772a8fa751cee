/*
 * Gives the fragment router a new DiscoveryFeedHomeFragment together with the caller's arguments,
 * through one of two router calls that both use the same tag.
 */
package tv.twitch.android.feature.discovery.feed

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.feature.discovery.feed.tab.DiscoveryFeedHomeFragment
import tv.twitch.android.routing.routers.DiscoveryFeedRouter
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Both methods use one tag, so returning to the feed finds the entry that the first add made.
 */
class DiscoveryFeedRouterImpl(private val fragmentRouter: IFragmentRouter) : DiscoveryFeedRouter {
    override fun addOrReturnToDiscoveryFeedHome(activity: FragmentActivity, args: Bundle) {
        // A new fragment is constructed on every call, before the router decides what to do with
        // it.
        fragmentRouter.addOrReturnToFragment(activity, DiscoveryFeedHomeFragment(), DISCOVERY_FEED_HOME_TAG, args)
    }

    override fun addDiscoveryFeedHomeIfEmpty(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addFragmentIfEmpty(activity, DiscoveryFeedHomeFragment(), DISCOVERY_FEED_HOME_TAG, args)
    }

    private companion object {
        /**
         * Both router calls look up and register the home fragment under this one string.
         */
        const val DISCOVERY_FEED_HOME_TAG = "DiscoveryFeedHomeFragmentTag"
    }
}
