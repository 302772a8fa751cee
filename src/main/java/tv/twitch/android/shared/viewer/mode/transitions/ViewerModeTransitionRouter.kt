/*
 * Adds the viewer mode transition fragment as the full-screen fragment without a back stack entry,
 * and removes it again. showTransition and dismissTransition share only the fragment tag, which is
 * how the fragment is recognised on removal.
 */
package tv.twitch.android.shared.viewer.mode.transitions

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import javax.inject.Inject

import tv.twitch.android.app.core.router.TransitionRouter
import tv.twitch.android.core.resources.R
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Shows the viewer mode transition screen over everything, and removes it again.
 */
class ViewerModeTransitionRouter @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : TransitionRouter {

    fun showTransition(activity: FragmentActivity) {
        fragmentRouter.replaceFullScreenFragmentWithoutBackStack(
            activity,
            ViewerModeTransitionFragment.create(),
            Bundle(),
            VIEWER_MODE_TRANSITION_FRAGMENT_TAG
        )
    }

    override fun dismissTransition(activity: FragmentActivity) {
        val transitionFragment = fragmentRouter.getCurrentFullscreenFragment(activity)
        // The tag check leaves any other full-screen fragment in place, so calling this while the
        // transition isn't showing does nothing.
        if (transitionFragment != null && transitionFragment.tag == VIEWER_MODE_TRANSITION_FRAGMENT_TAG) {
            // Only the exit animation resource is given here; the other three animation arguments
            // are zero.
            fragmentRouter.removeFragment(activity, transitionFragment, 0, R.anim.default_exit_anim, 0, 0)
        }
    }

    companion object {
        private const val VIEWER_MODE_TRANSITION_FRAGMENT_TAG = "ViewerModeTransitionFragment"
    }
}
