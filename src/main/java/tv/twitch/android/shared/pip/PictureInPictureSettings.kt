package tv.twitch.android.shared.pip

import android.content.Context
import android.content.pm.PackageManager
import android.provider.Settings
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.app.core.Device
import tv.twitch.android.core.fragments.IPictureInPictureSettings
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.util.UiTestUtilHelper

/**
 * The users preference for whether to enable picture-in-picture mode or not.
 */
class PictureInPictureSettings @Inject constructor(
        private val experimentHelper: ExperimentHelperImpl,
        private val device: Device,
        private val androidVersion: AndroidVersion,
        private val packageManager: PackageManager,
        private val uiTestUtilHelper: UiTestUtilHelper,
        private val context: Context,
        private val preferences: PictureInPicturePreferences
) : IPictureInPictureSettings {

    /**
     * All three must hold: Android O or later, the system PiP feature, and no UI test run.
     */
    override fun usesNativePip(): Boolean {
        return androidVersion.atLeastO()
                && packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE) &&
                !uiTestUtilHelper.isRunningUiTests()
    }

    /**
     * Use custom PiP when native PiP is unavailable and Android version is at least Marshmallow.
     */
    fun usesCustomPip(): Boolean {
        // Covers Marshmallow devices below O, devices lacking the PiP feature, and UI test runs on
        // M or later.
        return androidVersion.atLeastM() && !usesNativePip()
    }

    fun isAutoPopoutEnabled(): Boolean {
        // the custom PiP needs overlay permission. If a user denied the custom PiP's
        // overlay permissions, then disable auto-popout
        if (usesCustomPip() && !Settings.canDrawOverlays(context)) {
            // Stores false rather than only returning it. Auto-popout stays off after the
            // permission is later granted, until it is enabled again.
            updateAutoPopoutEnabled(false)
            return false
        }
        // Defaults to on only where native PiP is used.
        return preferences.getAutoPopoutSetting(usesNativePip())
    }

    fun updateAutoPopoutEnabled(isEnabled: Boolean) {
        preferences.updateAutoPopoutSetting(isEnabled)
    }

    fun shouldApplySurfaceCreationFix(): Boolean {
        return isTargetManufacturer() && androidVersion.isPie()
    }

    fun observePopoutChanges(default: Boolean) = preferences.observePopoutSetting(default)

    private fun isTargetManufacturer(): Boolean {
        // An empty manufacturer list means the fix is never applied.
        return experimentHelper.getPipSurfaceFixManufacturerList().any { device.isDeviceFromManufacturer(it) }
    }
}
