package tv.twitch.android.shared.chat.sdk

import javax.inject.Inject
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.chat.library.analytics.ClientEventLogger

/**
 * Sends the chat library's analytics events through the app's tracker.
 */
class ClientEventLoggerImpl @Inject constructor(
    private val analyticsTracker: AnalyticsTracker
) : ClientEventLogger {
    override fun logEvent(event: ClientEventLogger.SpadeEvent) {
        analyticsTracker.trackEvent(event.eventName, event.propertyMap)
    }
}
