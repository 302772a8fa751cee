/*
 * Reports login and logout as named analytics events through AnalyticsTracker, each with an empty
 * property map.
 */
package tv.twitch.android.shared.login.components

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker

class AccountManagerTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker) {
    fun login() {
        val props = mapOf<String, Any>()
        analyticsTracker.trackEvent("login", props)
    }

    fun logout() {
        val props = mapOf<String, Any>()
        analyticsTracker.trackEvent("logout", props)
    }
}
