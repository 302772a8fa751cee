package tv.twitch.android.feature.creator.main.menu

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

/**
 * Reports the user switching into creator mode from the viewer-mode menu, and back out of it from
 * the creator-mode menu.
 */
class CreatorModeEntryTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) {

    fun trackCreatorModeEntry() {
        analyticsTracker.trackEvent(CREATOR_MODE_ENTRY_EVENT, emptyMap())
    }

    fun trackCreatorModeExit() {
        analyticsTracker.trackEvent(CREATOR_MODE_EXIT_EVENT, emptyMap())
    }

    private companion object {
        const val CREATOR_MODE_ENTRY_EVENT = "creator_mode_entry"
        const val CREATOR_MODE_EXIT_EVENT = "creator_mode_exit"
    }
}
