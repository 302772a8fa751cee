package tv.twitch.android.feature.broadcast.irl.routing

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.feature.broadcast.irl.IrlBroadcastFragment
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.IrlBroadcastRouter

/**
 * Puts the IRL broadcast screen in the broadcast activity's main container, in place of what stood
 * there; no back stack entry, so Back from it leaves the activity.
 */
class IrlBroadcastRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : IrlBroadcastRouter {
    override fun showIrlBroadcast(activity: FragmentActivity, medium: String?) {
        val fragment = IrlBroadcastFragment().apply {
            // Read back by IrlBroadcastFragmentModule as the tracking medium.
            arguments = Bundle().apply { putString("medium", medium) }
        }
        fragmentRouter.replaceDefaultFragment(activity, fragment, "IrlBroadcastFragmentTag", false)
    }
}
