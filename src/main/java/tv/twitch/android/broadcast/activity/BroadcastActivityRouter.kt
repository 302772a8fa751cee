/*
 * Chooses the broadcast activity's first screen from values injected at launch. An explicit
 * broadcast destination is checked first, then a non-blank preselected game id, and otherwise the
 * mode selection screen is shown. Game mode adds a requirements fragment that carries the launch
 * "medium" in its arguments. IRL mode hands the medium to the internal broadcast router.
 * exitActivity only finishes the hosting activity.
 */
package tv.twitch.android.broadcast.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.broadcast.CreatorBroadcastDestination
import tv.twitch.android.broadcast.gamebroadcast.requirements.GameBroadcastUpdatingRequirementsFragment
import tv.twitch.android.broadcast.onboarding.selection.BroadcastSelectionFragment
import tv.twitch.android.broadcast.routers.InternalBroadcastRouter
import tv.twitch.android.routing.routers.IFragmentRouter

class BroadcastActivityRouter @Inject constructor(
    private val activity: FragmentActivity,
    private val broadcastDestination: CreatorBroadcastDestination?,
    private val fragmentRouter: IFragmentRouter,
    private val internalBroadcastRouter: InternalBroadcastRouter,
    private val preSelectedGameId: String?
) {
    fun routeToStart(savedInstanceState: Bundle?) {
        // The activity passes its launch intent's extras here, so the medium is the launch one.
        val medium = savedInstanceState?.getString("medium")
        // The order of the branches decides the result. With destination IrlBroadcast and game id
        // "123", the first branch wins and IRL starts. With a null destination and a game id of "
        // ", both later checks fail and selection is shown.
        when {
            broadcastDestination == CreatorBroadcastDestination.IrlBroadcast -> routeToIrlBroadcastMode(medium)
            broadcastDestination == CreatorBroadcastDestination.GameBroadcast -> routeToGameBroadcastMode(medium)
            !preSelectedGameId.isNullOrBlank() -> routeToGameBroadcastMode(medium)
            else -> routeToBroadcastModeSelection()
        }
    }

    private fun routeToBroadcastModeSelection() {
        fragmentRouter.addDefaultFragmentWithoutBackStack(
            activity,
            BroadcastSelectionFragment(),
            "BroadcastSelectionFragmentTag"
        )
    }

    private fun routeToGameBroadcastMode(medium: String?) {
        // The medium goes into the fragment's arguments under "medium" even when it is null, so
        // the fragment always gets a Bundle.
        fragmentRouter.addOrRecreateFragment(
            activity,
            GameBroadcastUpdatingRequirementsFragment(),
            "GameBroadcastUpdatingRequirementsFragmentTag",
            Bundle().apply { putString("medium", medium) }
        )
    }

    private fun routeToIrlBroadcastMode(medium: String?) {
        internalBroadcastRouter.routeToIrlBroadcastStart(false, medium)
    }

    fun exitActivity() {
        activity.finish()
    }
}
