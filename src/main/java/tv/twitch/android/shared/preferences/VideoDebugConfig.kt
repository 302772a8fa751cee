/*
 * Decides whether the video debug panel is shown. Both the build config helper must allow debug
 * options for the account's staff status, and the debug preferences must hold true for the panel
 * key.
 */
package tv.twitch.android.shared.preferences

import android.content.SharedPreferences
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.preferences.SharedPrefsUtil

/**
 * The defaulted parameters let it be built from an activity alone, while injection or tests can
 * supply their own.
 */
class VideoDebugConfig @Inject constructor(
    activity: FragmentActivity,
    private val accountManager: TwitchAccountManager = TwitchAccountManager(activity),
    private val buildConfigUtil: BuildConfigUtil = BuildConfigUtil,
    @Named("debugPrefs") private val sharedPrefs: SharedPreferences = SharedPrefsUtil.getDebugPrefs(activity)
) {

    fun shouldShowVideoDebugPanel(): Boolean {
        // Short-circuits, so the preference is read only when debug options are allowed; a missing
        // key counts as off.
        return buildConfigUtil.shouldShowDebugOptions(accountManager.isStaff()) &&
                sharedPrefs.getBoolean(
                    SHOW_VIDEO_DEBUG_PANEL,
                    false
                )
    }

    companion object {
        private const val SHOW_VIDEO_DEBUG_PANEL = "showVideoDebugPanel"
    }
}
