/*
 * Defines the notification center calls with two result styles. A page and the summary are
 * fetched, the page through a GraphQlCallback and the summary as a Single. Of the state changes,
 * read and delete report through callbacks, and viewed returns nothing to its caller.
 */
package tv.twitch.android.shared.notification.center.pub

import io.reactivex.Single
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationResponse
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationSummaryResponse

/**
 * The user's onsite notifications: a page of them, their summary, and marking them seen, read or
 * deleted.
 */
interface NotificationCenterApi {
    /**
     * cursor, limit and filter are all nullable, so a caller may leave any of them unset, and the
     * page arrives through the callback rather than as a return value.
     */
    fun getNotifications(
        userId: String,
        cursor: String?,
        limit: Int?,
        filter: String?,
        callback: GraphQlCallback<in OnsiteNotificationResponse>
    )

    fun getNotificationsSummary(userId: String): Single<OnsiteNotificationSummaryResponse>

    fun markNotificationsViewed()

    fun markNotificationsRead(notificationIds: List<String>, callback: GraphQlCallback<Int?>)

    fun deleteNotification(notificationId: String, callback: GraphQlCallback<Unit>)
}
