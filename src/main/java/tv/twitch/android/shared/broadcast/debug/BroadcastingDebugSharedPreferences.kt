/*
 * Debug-only preferences holding a chosen broadcast eligibility state and a flag, off by default,
 * for showing ingest test toasts.
 */
package tv.twitch.android.shared.broadcast.debug

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.preferences.BooleanDelegate
import tv.twitch.android.preferences.SharedPreferencesFile
import tv.twitch.android.shared.creator.broadcast.stream.key.pub.data.DebugBroadcastEligibilityState

class BroadcastingDebugSharedPreferences @Inject constructor(
    context: Context,
    @Named("debugPrefs") sharedPrefs: SharedPreferences
) : SharedPreferencesFile(context, sharedPrefs) {
    var debugBroadcastEligibilityState: DebugBroadcastEligibilityState
        get() {
            // Falls back to "DEFAULT" when the key was never written.
            val value = getStringOrDefault(DEBUG_ELIGIBILITY_STATE_KEY, "DEFAULT")
            // valueOf throws IllegalArgumentException when the stored string matches no constant
            // name.
            return DebugBroadcastEligibilityState.valueOf(value)
        }
        set(state) {
            // Stores the enum constant's name, so the getter's valueOf reads back the same
            // constant.
            updateString(DEBUG_ELIGIBILITY_STATE_KEY, state.name)
        }

    var showIngestTestToasts by BooleanDelegate(SHOW_INGEST_TEST_TOASTS, false)

    companion object {
        private const val DEBUG_ELIGIBILITY_STATE_KEY = "DebugEligibilityStateKey"
        private const val SHOW_INGEST_TEST_TOASTS = "ShowIngestTestToasts"
    }
}
