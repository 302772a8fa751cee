/*
 * Shows the forced update screen by having the fragment router replace the full-screen fragment
 * with a new ForcedUpdateDialogFragment, tagged with that class's name.
 */
package tv.twitch.android.feature.forced.updates.impl

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.forced.updates.pub.ForcedUpdateRouter
import tv.twitch.android.routing.routers.IFragmentRouter

class ForcedUpdateRouterImpl @Inject constructor(private val fragmentRouter: IFragmentRouter) : ForcedUpdateRouter {
    override fun showForcedUpdate(activity: FragmentActivity) {
        fragmentRouter.replaceFullScreenFragment(activity, ForcedUpdateDialogFragment(), "ForcedUpdateDialogFragment")
    }
}
