/*
 * Turns notification center UI events into analytics calls. Page views, long presses and
 * dismissals go through the page view tracker. Clicks, impressions and per-notification actions go
 * through the generic event tracker as an event name plus a property map. Impression and
 * interaction events carry the notification's id and type with a fixed "center" context. Long
 * press and dismiss build the same argument list and differ only in the action string.
 */
package tv.twitch.android.feature.notification.center.analytics

import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel

class NotificationCenterTracker @Inject constructor(
    private val pageViewTracker: PageViewTracker,
    private val accountManager: TwitchAccountManager,
    private val analyticsTracker: AnalyticsTracker
) {
    fun trackPageViewed() {
        pageViewTracker.pageView(SCREEN_NAME)
    }

    fun trackMarkAllReadClicked() {
        analyticsTracker.trackEvent(
            EVENT_INTERACTION_NAME, mapOf("action" to "mark_all_read")
        )
    }

    fun trackSettingsClicked() {
        analyticsTracker.trackEvent(
            EVENT_INTERACTION_NAME, mapOf("action" to "settings_click")
        )
    }

    fun trackNotificationImpression(notification: OnsiteNotificationModel) {
        analyticsTracker.trackEvent(
            EVENT_IMPRESSION_NAME,
            mapOf(
                "notification_id" to notification.id,
                "notification_type" to notification.type,
                "ui_context" to "center"
            )
        )
    }

    /**
     * Sends the same id, type and "center" context as an impression and adds the caller's action
     * string without changing it.
     */
    fun trackNotificationInteraction(
        notification: OnsiteNotificationModel,
        action: String
    ) {
        analyticsTracker.trackEvent(
            EVENT_NOTIFICATION_INTERACTION_NAME,
            mapOf(
                "notification_id" to notification.id,
                "notification_type" to notification.type,
                "action" to action,
                "ui_context" to "center"
            )
        )
    }

    /**
     * The channel name and notification body may be null and are passed on as they are.
     */
    fun trackNotificationLongPress(notification: OnsiteNotificationModel, index: Int) {
        val channelName = notification.firstCreator?.userName
        val notificationDescription = notification.body
        // The channel id is the first creator's id when it parses as an Int, and the signed-in
        // account's id otherwise. For example, "12345" gives 12345, while a missing creator, a
        // missing id or a non-numeric id falls back to accountManager.userId.
        val channelId = notification.firstCreator?.userId?.toIntOrNull() ?: accountManager.userId
        pageViewTracker.uiInteraction("notifications", "long_press", "most_recent",
            "notification_cell", channelName, notificationDescription, null, index, channelId)
    }

    fun trackNotificationDismiss(notification: OnsiteNotificationModel, index: Int) {
        val channelName = notification.firstCreator?.userName
        val notificationDescription = notification.body
        val channelId = notification.firstCreator?.userId?.toIntOrNull() ?: accountManager.userId
        pageViewTracker.uiInteraction("notifications", "dismiss", "most_recent",
            "notification_cell", channelName, notificationDescription, null, index, channelId)
    }

    /**
     * The page view name here is "notifications", which is not the "notification_inbox" string the
     * Dagger module provides.
     */
    companion object {
        private const val SCREEN_NAME = "notifications"
        private const val EVENT_IMPRESSION_NAME = "notification_impression"
        private const val EVENT_INTERACTION_NAME = "notification_center_interaction"
        private const val EVENT_NOTIFICATION_INTERACTION_NAME = "notification_interaction"
    }
}
