package tv.twitch.android.shared.analytics

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named

/**
 * Whether analytics debug toasts are on, as the debug settings' switch stores it.
 */
class AnalyticsDebugToaster @Inject constructor(
    @Named("debugPrefs") private val debugPrefs: SharedPreferences
) {
    fun isDebugAnalyticsToastEnabled(): Boolean = debugPrefs.getBoolean(ENABLE_ANALYTICS_DEBUG_TOASTER, false)

    companion object {
        private const val ENABLE_ANALYTICS_DEBUG_TOASTER = "enableAnalyticsDebugToaster"
    }
}
