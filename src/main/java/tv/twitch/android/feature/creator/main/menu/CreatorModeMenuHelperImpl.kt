/*
 * Supplies the creator-mode toolbar menu. inflate adds the viewer-mode swap item. Each
 * onPrepareMenu then tints the items, shows the swap button only for a logged-in account, and
 * wires the button's click to record the exit and open the following screen. onOptionsItemSelected
 * always returns false, so the click is handled only through the action view's listener.
 */
package tv.twitch.android.feature.creator.main.menu

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.creator.main.R
import tv.twitch.android.routing.routers.FollowedRouter
import tv.twitch.android.routing.routers.menu.CreatorModeMenuHelper
import tv.twitch.android.core.resources.R as CoreResourcesR

class CreatorModeMenuHelperImpl @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val activity: FragmentActivity,
    private val followedRouter: FollowedRouter,
    private val entryTracker: CreatorModeEntryTracker
) : CreatorModeMenuHelper {

    override fun onOptionsItemSelected(item: MenuItem): Boolean = false

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.viewer_mode_swap, menu)
    }

    override fun onPrepareMenu(menu: Menu) {
        ThemeManager.tintMenuItems(
            activity,
            null,
            menu,
            CoreResourcesR.color.text_base
        )

        val isLoggedIn = accountManager.isLoggedIn
        // findItem is not null-checked, so inflate must have added this item before onPrepareMenu
        // runs.
        menu
            .findItem(R.id.action_swap_to_viewer_mode_labeled)
            .apply {
                isVisible = isLoggedIn
                // setActionView with a layout id inflates a new view on every prepare. The
                // listener must be attached after it, or it would land on the view that was
                // replaced.
                setActionView(R.layout.swap_to_viewer_mode_action_layout)
                actionView?.setOnClickListener {
                    handleSwapToViewerModeClick()
                }
            }
    }

    private fun handleSwapToViewerModeClick() {
        // The exit is recorded before navigation starts.
        entryTracker.trackCreatorModeExit()
        followedRouter.showFollowing(activity, null)
    }
}
