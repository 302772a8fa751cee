/*
 * Opens moderator strike status dialogs through the injected fragment router. Each method builds
 * either the warning or the timeout dialog fragment from the channel and user ids. It then hands
 * that fragment to the router along with the activity and a fixed string for that dialog kind.
 */
package tv.twitch.android.shared.moderation.strikestatus

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.ModStrikeDialogRouter

class ModStrikeDialogRouterImpl @Inject constructor(
    private val fragmentRouter: IFragmentRouter
) : ModStrikeDialogRouter {

    override fun showWarningStatusDialog(activity: FragmentActivity, channelID: String, userID: String) {
        // The create call receives the channel id first and the user id second, in the same order
        // the method receives them.
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            ModStrikeWarningDialogFragment.create(
                channelID,
                userID
            ),
            "ModStrikeWarningDialog"
        )
    }

    override fun showTimeoutStatusDialog(activity: FragmentActivity, channelID: String, userID: String) {
        fragmentRouter.showDialogFragmentIfEmpty(
            activity,
            ModStrikeTimeoutDialogFragment.create(
                channelID,
                userID
            ),
            "ModStrikeTimeoutDialog"
        )
    }
}
