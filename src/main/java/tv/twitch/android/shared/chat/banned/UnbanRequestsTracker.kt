/*
 * Sends two unban-request analytics events. Each one gets a fresh property map holding the current
 * account's user id (as a string) and the channel id, and the submit event also carries the
 * request text.
 */
package tv.twitch.android.shared.chat.banned

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker

class UnbanRequestsTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val accountManager: TwitchAccountManager
) {

    /**
     * The full user-written message is sent as `custom_message`.
     */
    fun trackUnbanRequestSubmitted(channelId: String, message: String) {
        val eventProperties: MutableMap<String, Any> = mutableMapOf()
        eventProperties["user_id"] = accountManager.userId.toString()
        eventProperties["channel_id"] = channelId
        eventProperties["custom_message"] = message
        analyticsTracker.trackEvent("client_unban_request_submit", eventProperties)
    }

    fun trackUnbanRequestFormOpened(channelId: String) {
        val eventProperties: MutableMap<String, Any> = mutableMapOf()
        eventProperties["user_id"] = accountManager.userId.toString()
        eventProperties["channel_id"] = channelId
        analyticsTracker.trackEvent("client_unban_request_form_open", eventProperties)
    }

    companion object
}
