/*
 * Records an "ian_show" analytics event when an in-app notification is shown, sending its type,
 * duration and args as a property map.
 */
package tv.twitch.android.shared.notifications.impl

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class InAppNotificationTracker @Inject constructor(private val mAnalyticsTracker: AnalyticsTracker) {
    fun trackInAppNotificationShown(type: String, duration: Int, args: String) {
        val properties: HashMap<String, Any> = hashMapOf(
            "type" to type,
            "duration" to duration,
            "args" to args
        )
        mAnalyticsTracker.trackEvent("ian_show", properties)
    }
}
