/*
 * Defines the calls that record push notification events: receipt, dismissal, opening, the
 * disabled dialog, and the permission state.
 */
package tv.twitch.android.shared.notifications.pub

import android.content.Context

/**
 * Tracks push notifications: received, opened, dismissed, and the system's permission for them.
 */
interface IPushNotificationTracker {
    fun trackMessageReceived(id: String, notificationType: String)

    fun trackDismissInteraction(notificationType: String, notificationId: String?, channelId: Int?)

    /**
     * notificationType and notificationId must always be passed, even if the id is null, while the
     * later ids default to null and isReport defaults to false.
     */
    fun trackPushNotificationInteraction(
        notificationType: String,
        notificationId: String?,
        channelId: Int? = null,
        eventId: String? = null,
        threadId: String? = null,
        videoId: String? = null,
        isReport: Boolean = false
    )

    fun trackNotificationsDisabledDialogShown()

    fun trackNotificationPermissionsIfChanged(context: Context)
}
