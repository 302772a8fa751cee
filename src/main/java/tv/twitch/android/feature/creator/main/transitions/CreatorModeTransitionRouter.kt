/*
 * Opens and closes the creator mode transition screen as a full-screen fragment. showTransition
 * does nothing for a logged-out user. Otherwise it records a page view and replaces the current
 * full-screen fragment without adding a back-stack entry, tagging the new fragment with a fixed
 * tag. dismissTransition uses that same tag so it removes the current full-screen fragment only
 * when it is the transition one.
 */
package tv.twitch.android.feature.creator.main.transitions

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.shared.analytics.PageViewTracker

class CreatorModeTransitionRouter @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val fragmentRouter: IFragmentRouter,
    private val pageViewTracker: PageViewTracker
) : TransitionRouter {

    companion object {
        /**
         * Shared by showTransition and dismissTransition. Changing it in only one place would stop
         * dismissTransition from recognizing the fragment.
         */
        private const val CREATOR_MODE_TRANSITION_FRAGMENT_TAG = "CreatorModeTransitionFragment"
    }

    fun showTransition(activity: FragmentActivity) {
        if (!accountManager.isLoggedIn) {
            return
        }
        pageViewTracker.pageView("creator_mode_entry")
        fragmentRouter.replaceFullScreenFragmentWithoutBackStack(
            activity,
            CreatorModeTransitionFragment.create(),
            Bundle(),
            CREATOR_MODE_TRANSITION_FRAGMENT_TAG
        )
    }

    override fun dismissTransition(activity: FragmentActivity) {
        val transitionFragment = fragmentRouter.getCurrentFullscreenFragment(activity)
        // When there is no full-screen fragment, or a different one is showing, nothing is removed
        // and the screen stays as it is.
        if (transitionFragment != null && transitionFragment.tag == CREATOR_MODE_TRANSITION_FRAGMENT_TAG) {
            fragmentRouter.removeFragment(
                activity,
                transitionFragment,
                0,
                R.anim.default_exit_anim
            )
        }
    }
}
