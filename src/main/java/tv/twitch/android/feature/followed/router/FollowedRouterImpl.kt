/*
 * Opens the Following screen through the fragment router: showFollowing uses addOrReturnToFragment
 * and addFollowingIfEmpty uses addFragmentIfEmpty, each with FOLLOWING_TAG and the arguments
 * given.
 */
package tv.twitch.android.feature.followed.router

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import tv.twitch.android.feature.followed.FollowingFragment
import tv.twitch.android.routing.routers.FollowedRouter
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Both methods use one tag, so returning to Following finds the entry that the first add made.
 */
class FollowedRouterImpl(private val fragmentRouter: IFragmentRouter) : FollowedRouter {
    override fun showFollowing(activity: FragmentActivity, args: Bundle?) {
        // A new FollowingFragment is built on every call, whether or not the router ends up using
        // it.
        fragmentRouter.addOrReturnToFragment(activity, FollowingFragment(), FOLLOWING_TAG, args)
    }

    override fun addFollowingIfEmpty(activity: FragmentActivity, args: Bundle) {
        fragmentRouter.addFragmentIfEmpty(activity, FollowingFragment(), FOLLOWING_TAG, args)
    }

    private companion object {
        const val FOLLOWING_TAG = "FollowingFragmentTag"
    }
}
