/*
 * Result of a notification summary request: Success with an unseen count, defaulting to zero, or
 * Error.
 */
package tv.twitch.android.shared.notification.center.data

sealed class OnsiteNotificationSummaryResponse {
    data class Success(
        private val lastSeenAt: String? = null,
        val unseenViewCount: Int = 0
    ) : OnsiteNotificationSummaryResponse()

    object Error : OnsiteNotificationSummaryResponse()
}
