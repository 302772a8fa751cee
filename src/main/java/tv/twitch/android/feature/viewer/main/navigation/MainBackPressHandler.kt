package tv.twitch.android.feature.viewer.main.navigation

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.BackPressListener
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * The main activity's back press: the full-screen fragment (the player) takes it when one is
 * shown, else the current landing fragment. False leaves it to the activity's default handling,
 * which pops the back stack or finishes.
 */
class MainBackPressHandler @Inject constructor(
    private val activity: FragmentActivity,
    private val fragmentRouter: IFragmentRouter,
) {
    fun handleBackPressed(): Boolean {
        val fragment = fragmentRouter.getCurrentFullscreenFragment(activity)
            ?: fragmentRouter.getCurrentLandingFragment(activity)
        return (fragment as? BackPressListener)?.onBackPressed() == true
    }
}
