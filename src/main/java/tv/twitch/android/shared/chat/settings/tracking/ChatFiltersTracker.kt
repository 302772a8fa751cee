/*
 * Reports one change of chat filter settings as a single analytics event. The event carries the
 * master switch, the four filter toggles and the menu the change came from.
 */
package tv.twitch.android.shared.chat.settings.tracking

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersSettings

class ChatFiltersTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    fun chatFiltersChanged(settings: ChatFiltersSettings, entrypoint: String) {
        // Typed as Any so the boolean flags and the entrypoint string fit in one map. The keys are
        // the property names sent with the event.
        val properties = mutableMapOf<String, Any>(
            "chat_filter_is_active" to settings.chatFiltersEnabled,
            "toggle_identity_language" to settings.filterIdentityLanguage,
            "toggle_explicit_language" to settings.filterSexuallyExplicitLanguage,
            "toggle_aggressive_language" to settings.filterAggressiveLanguage,
            "toggle_profane_language" to settings.filterProfanity,
            "from_menu" to entrypoint
        )
        analyticsTracker.trackEvent("chat_filter_settings_changed", properties)
    }

    companion object
}
