/*
 * Compares the version code saved in the upgrade-checker preferences with the running build's
 * version code, and classifies the launch as a fresh install, an upgrade or the same version.
 * onActive must run before isFreshInstall is meaningful, because until then the state stays
 * SAME_VERSION.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.preferences.SharedPrefsUtil

/**
 * Class to use for easy locating changes in app upgrade and freshness of install
 */
@Singleton
class UpgradeChecker @Inject constructor(private val buildConfig: IBuildConfig) {

    private enum class UpgradeState {
        UPGRADE,
        FRESH_INSTALL,
        SAME_VERSION
    }

    private var upgradeState: UpgradeState = UpgradeState.SAME_VERSION

    fun onActive(context: Context) {
        val upgradeCheckerPrefs = SharedPrefsUtil.getUpgradeCheckerPrefs(context)
        // A stored version code of 0 means nothing was saved yet
        val prefVersionCode = upgradeCheckerPrefs.getInt(
            VERSION_CODE_KEY,
            0
        )
        val versionCode = buildConfig.versionCode
        upgradeState = when {
            prefVersionCode == 0 -> UpgradeState.FRESH_INSTALL
            prefVersionCode != versionCode -> UpgradeState.UPGRADE
            else -> UpgradeState.SAME_VERSION
        }
        // The current code is saved after classifying, so the next comparison is against this
        // build. A fresh install becomes SAME_VERSION on the next call.
        upgradeCheckerPrefs.edit().putInt(VERSION_CODE_KEY, versionCode).apply()
    }

    fun isFreshInstall(): Boolean {
        return upgradeState == UpgradeState.FRESH_INSTALL
    }

    companion object {
        private const val VERSION_CODE_KEY = "versionCode"
    }
}
