/*
 * Decides whether automatic video quality should be downgraded on 32-bit builds, backed by one
 * boolean in the video quality preferences.
 */
package tv.twitch.android.shared.player

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil

class AutoQualityPreferences @Inject constructor(
    @Named("videoQualityPrefs") private val prefs: SharedPreferences
) {
    companion object {
        private const val keyDowngradeVideoAutoQuality = "should_video_auto_quality_downgrade"
    }

    fun onVideoQualityPreferenceChanged(quality: String) {
        // On a 32-bit build, choosing any quality whose label contains "1080", for example
        // "1080p60", clears the flag; nothing here sets it back to true.
        if (BuildConfigUtil.is32Bit() && quality.contains("1080")) {
            prefs.edit().putBoolean(keyDowngradeVideoAutoQuality, false).apply()
        }
    }

    fun shouldDowngradeVideoAutoQuality(): Boolean {
        // The stored flag defaults to true, so 32-bit builds downgrade until a 1080 quality is
        // chosen; 64-bit builds return false without reading prefs.
        return BuildConfigUtil.is32Bit() && prefs.getBoolean(keyDowngradeVideoAutoQuality, true)
    }
}
