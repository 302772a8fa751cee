package tv.twitch.android.feature.viewer.main.debug

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.DebugRouter
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Shows the debug settings dialog unless one is already showing under the same tag.
 */
class DebugRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : DebugRouter {
    override fun showDebugSettingsDialog(activity: FragmentActivity) {
        fragmentRouter.showDialogFragmentIfEmpty(activity, DebugSettingsDialog(), "DebugSettingsDialogTag")
    }
}
