/*
 * One page of notifications with a paging cursor and an unread flag.
 */
package tv.twitch.android.shared.notification.center.data

data class OnsiteNotificationResponse(
    val cursor: String?,
    var notifications: List<OnsiteNotificationModel>,
    val hasUnreadNotifications: Boolean
)
