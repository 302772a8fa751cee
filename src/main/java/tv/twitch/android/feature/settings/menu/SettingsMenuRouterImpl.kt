package tv.twitch.android.feature.settings.menu

import androidx.fragment.app.FragmentActivity
import tv.twitch.android.routing.routers.IFragmentRouter
import tv.twitch.android.routing.routers.SettingsMenuRouter

/**
 * Opens the settings menu as a dialog; a menu already showing stays as it is.
 */
class SettingsMenuRouterImpl(private val fragmentRouter: IFragmentRouter) : SettingsMenuRouter {
    override fun showSettingsMenuDialog(activity: FragmentActivity) {
        fragmentRouter.showDialogFragmentIfEmpty(activity, SettingsMenuDialogFragment(), SETTINGS_MENU_TAG)
    }

    private companion object {
        const val SETTINGS_MENU_TAG = "SettingsMenuDialogFragment"
    }
}
