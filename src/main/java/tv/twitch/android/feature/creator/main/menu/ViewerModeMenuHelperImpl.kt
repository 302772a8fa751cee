/*
 * Supplies the viewer-mode toolbar menu. inflate adds the creator-mode swap item and attaches the
 * presenter to a new view delegate over that menu, so the button follows live state. onPrepareMenu
 * tints the items, shows the button only when logged in, hooks its click, and prepares the turbo
 * item for screenName. A click opens creator mode for a logged-in account. Otherwise it shows a
 * login prompt that carries the creator-mode destination ordinal.
 */
package tv.twitch.android.feature.creator.main.menu

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.feature.creator.main.CreatorModeRouter
import tv.twitch.android.feature.creator.main.R
import tv.twitch.android.models.login.LoginSource
import tv.twitch.android.routing.Destinations
import tv.twitch.android.routing.routers.LoginRouter
import tv.twitch.android.routing.routers.menu.ViewerModeMenuHelper
import tv.twitch.android.shared.turbo.menu.TurboMenuItemHelper
import tv.twitch.android.core.resources.R as CoreResourcesR

class ViewerModeMenuHelperImpl @Inject constructor(
    private val activity: FragmentActivity,
    private val accountManager: TwitchAccountManager,
    private val creatorModeRouter: CreatorModeRouter,
    private val loginRouter: LoginRouter,
    private val entryTracker: CreatorModeEntryTracker,
    private val viewerModeActionMenuPresenter: ViewerModeActionMenuPresenter,
    private val turboMenuItemHelper: TurboMenuItemHelper,
    @param:Named("screenName") private val screenName: String,
) : ViewerModeMenuHelper {

    override fun onOptionsItemSelected(item: MenuItem): Boolean = false

    override fun inflate(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.creator_mode_swap, menu)

        // A new delegate is built and attached on every inflate. Its constructor is what installs
        // the button's action layout that onPrepareMenu later finds.
        viewerModeActionMenuPresenter.attach(
            ViewerModeActionMenuViewDelegate(activity, menu)
        )
    }

    override fun onPrepareMenu(menu: Menu) {
        ThemeManager.tintMenuItems(
            activity,
            null,
            menu,
            CoreResourcesR.color.text_base
        )

        val isLoggedIn = accountManager.isLoggedIn
        menu.findItem(R.id.action_swap_to_creator_mode_labeled)
            .apply {
                isVisible = isLoggedIn
                // The listener goes on the action view the delegate installed, so inflate must run
                // before this. Without it, actionView is null and no click handler is set.
                actionView?.setOnClickListener {
                    handleSwapToCreatorModeClick()
                }
            }
        turboMenuItemHelper.prepareTurboMenuItem(menu, screenName)
    }

    private fun handleSwapToCreatorModeClick() {
        // Visibility was set at prepare time, so the login state is checked again when the click
        // happens.
        if (accountManager.isLoggedIn) {
            entryTracker.trackCreatorModeEntry()
            // No destination is given, so CreatorModeRouter takes its else branch toward creator
            // home.
            creatorModeRouter.openCreatorMode(activity)
        } else {
            loginRouter.showLoginPromptDialog(
                activity,
                LoginSource.CreatorMode,
                Bundle().apply {
                    // This uses the same key and ordinal encoding that CreatorModeRouter writes in
                    // its loading fallback, so it depends on the order of the Destinations enum.
                    putInt(
                        "destinationOrdinal",
                        Destinations.CreatorMode.ordinal
                    )
                }
            )
        }
    }
}
