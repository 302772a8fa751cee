/*
 * Holds three discovery feed flags in the DiscoveryFeed file: the explicit signals popup flag is
 * built with true, the feed mute and TC23 experiment override flags with false.
 */
package tv.twitch.android.shared.preferences

import android.content.Context
import javax.inject.Inject
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile

class DiscoveryFeedSharedPreferences @Inject constructor(context: Context) :
    SharedPreferencesFile(context, KEY_PREFS_FILE) {

    var displayExplicitSignalsPopup by BooleanDelegate(KEY_EXPLICIT_SIGNALS_POPUP, true)
    var isFeedMuted by BooleanDelegate(KEY_IS_FEED_MUTED, false)
    var isExperimentOverriddenForTC23 by BooleanDelegate(KEY_TC23_EXPERIMENT_OVERRIDE, false)

    /**
     * Only the file name is public; the keys are private, so outside this class these flags are
     * reachable only through the properties.
     */
    companion object {
        const val KEY_PREFS_FILE = "DiscoveryFeed"
        private const val KEY_EXPLICIT_SIGNALS_POPUP = "display_explicit_signals_popup"
        private const val KEY_IS_FEED_MUTED = "is_feed_muted"
        private const val KEY_TC23_EXPERIMENT_OVERRIDE =
            "shared_pref_is_experiment_overriden_twitch_con_23"
    }
}
