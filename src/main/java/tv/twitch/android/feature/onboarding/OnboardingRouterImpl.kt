/*
 * Routes to and from onboarding. showOnboarding starts the tracker's load-latency timer and,
 * unless a fragment with the onboarding tag already exists, shows a new full-screen onboarding
 * fragment. popOnboarding pops the back stack through that tag.
 */
package tv.twitch.android.feature.onboarding

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.OnboardingRouter
import tv.twitch.android.shared.onboarding.OnboardingTracker

class OnboardingRouterImpl @Inject constructor(
    private val onboardingTracker: OnboardingTracker,
    private val fragmentRouter: IFragmentRouter
) : OnboardingRouter {

    override fun showOnboarding(
        activity: FragmentActivity,
        userSignedIn: Boolean,
        channel: String?
    ) {
        // The timer starts even when the method returns early because onboarding is already shown.
        onboardingTracker.startPageLoadLatencyTimer()

        val fragmentManager = activity.supportFragmentManager
        val existingFragment = fragmentManager.findFragmentByTag(OnboardingFragment.TAG)
        // Returning here keeps a second onboarding fragment from being stacked.
        if (existingFragment != null) {
            return
        }

        val onboardingFragment = OnboardingFragment()

        val bundle = Bundle()
        // Signed-out users get an empty bundle with no "channelName" key. Signed-in users get the
        // key, whose value may be null.
        if (userSignedIn) {
            bundle.putString("channelName", channel)
        }
        onboardingFragment.arguments = bundle

        fragmentRouter.replaceFullScreenFragment(activity, onboardingFragment, OnboardingFragment.TAG)
    }

    override fun popOnboarding(activity: FragmentActivity) {
        // The pop is inclusive, so the onboarding fragment itself is removed too.
        fragmentRouter.popBackStackToTagInclusive(activity, OnboardingFragment.TAG)
    }
}
