package tv.twitch.android.shared.chat.ignorereason

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.routing.routers.IFragmentRouter

/**
 * Opens the dialog that asks why the viewer blocks a user; uiContext tells where it was asked.
 */
class IgnoreReasonDialogController(
    private val fragmentRouter: IFragmentRouter,
    private val activity: FragmentActivity,
    private val displayName: String?,
    private val username: String?,
    private val userId: Int,
    private val uiContext: String
) {
    fun showDialog() {
        IgnoreReasonDialogFragment.showIgnoreReasonDialog(
            fragmentRouter,
            activity,
            displayName,
            username,
            userId,
            uiContext
        )
    }
}
