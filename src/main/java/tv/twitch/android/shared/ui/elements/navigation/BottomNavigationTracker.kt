/*
 * Sends one impression event listing the tab sequence, and skips further calls while the app
 * session id stays the same.
 */
package tv.twitch.android.shared.ui.elements.navigation

import javax.inject.Inject
import tv.twitch.android.network.AppSessionIdProvider
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.toJsonStringArray

class BottomNavigationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val appSessionIdProvider: AppSessionIdProvider
) {
    /**
     * Starts as null, so the first call sends the event unless the session id is also null.
     */
    private var previousSession : String? = null
    fun maybeTrackNavigationSequence(items: List<String>){
        // Calls made within the same session are ignored, even if they pass a different items
        // list.
        if(previousSession != appSessionIdProvider.getAppSessionId()) {
            previousSession = appSessionIdProvider.getAppSessionId()
            analyticsTracker.trackEvent(
                "mobile_bottom_nav_impression",
                mapOf(
                    "mobile_bottom_nav_tabs_sequence" to items.toJsonStringArray()
                )
            )
        }
    }
}
