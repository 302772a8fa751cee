package tv.twitch.android.settings.preferences

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.settings.BaseSettingsPresenter
import tv.twitch.android.shared.settings.SettingsNavigationController
import tv.twitch.android.shared.settings.SettingsTracker
import tv.twitch.android.shared.ui.menus.SettingsPreferencesController
import tv.twitch.android.shared.ui.menus.core.MenuAdapterBinder
import tv.twitch.android.shared.ui.menus.togglemenu.ToggleMenuModel

/**
 * The app's preferences: whether the player pops out over other apps when the app is left. A
 * custom pop-out needs the draw-over-apps permission; turning it on without that permission opens
 * the system's permission screen, and the settings activity turns the pop-out on when the user
 * grants it.
 */
class PreferencesSettingsPresenter @Inject constructor(
    activity: FragmentActivity,
    adapterBinder: MenuAdapterBinder,
    settingsTracker: SettingsTracker,
    private val pictureInPictureSettings: PictureInPictureSettings
) : BaseSettingsPresenter(activity, adapterBinder, settingsTracker) {

    init {
        settingsTracker.setScreenNames("settings", "preferences_settings")
    }

    override fun getToolbarTitle(): String = activity.getString(R.string.preferences)

    override fun getNavController(): SettingsNavigationController? = null

    override fun getPrefController(): SettingsPreferencesController = object : SettingsPreferencesController() {
        override fun updatePreferenceBooleanState(toggleMenuModel: ToggleMenuModel, isEnabled: Boolean) {
            if (toggleMenuModel.eventName != AUTO_POPOUT_EVENT) return
            if (isEnabled && pictureInPictureSettings.usesCustomPip() && !canDrawOverlays()) {
                activity.startActivityForResult(
                    Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}")),
                    REQUEST_CODE_CUSTOM_PIP
                )
            } else {
                pictureInPictureSettings.updateAutoPopoutEnabled(isEnabled)
            }
            updateSettingModels()
            bindSettings()
        }
    }

    override fun updateSettingModels() {
        settingModels.clear()
        settingModels.add(
            ToggleMenuModel(
                primaryText = activity.getString(R.string.native_pip_enter),
                toggleState = pictureInPictureSettings.isAutoPopoutEnabled(),
                eventName = AUTO_POPOUT_EVENT
            )
        )
    }

    private fun canDrawOverlays(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)

    companion object {
        private const val AUTO_POPOUT_EVENT = "auto_popout"

        /**
         * The request code the settings activity handles for the overlay permission screen.
         */
        private const val REQUEST_CODE_CUSTOM_PIP = 20
    }
}
