/*
 * Reports toolbar taps through PageViewTracker.uiInteraction, with one method for each control.
 * Each call passes four positional strings, plus optional extra properties, which uiInteraction
 * interprets.
 */
package tv.twitch.android.feature.viewer.main.navigation

import javax.inject.Inject
import tv.twitch.android.shared.analytics.PageViewTracker

class ToolbarTracker @Inject constructor(private val pageViewTracker: PageViewTracker) {

    fun trackSearchTap() {
        pageViewTracker.uiInteraction(
            "search",
            "tap",
            "",
            "search_button"
        )
    }

    fun trackChromecastButtonTap(isOn: Boolean) {
        // The chromecast event records its new state in a "value" extra property as "on" or "off".
        pageViewTracker.uiInteraction(
            "",
            "tap",
            "video_player",
            "chromecast_button",
            extraProperties = hashMapOf("value" to if (isOn) "on" else "off")
        )
    }

    /**
     * The caller supplies the interaction type; the other three arguments are the fixed constants
     * below.
     */
    fun trackProfileIconInteraction(interactionType: String) {
        pageViewTracker.uiInteraction(
            USER_OWN_PROFILE_DESTINATION,
            interactionType,
            PROFILE_VIDEOS_SOURCE,
            PROFILE_BUTTON_ELEMENT
        )
    }

    internal companion object {
        private const val USER_OWN_PROFILE_DESTINATION: String = "profile_own"
        private const val PROFILE_VIDEOS_SOURCE: String = "profile_videos"
        private const val PROFILE_BUTTON_ELEMENT: String = "profile_button"
    }
}
