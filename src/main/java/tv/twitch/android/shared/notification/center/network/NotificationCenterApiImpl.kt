/*
 * Implements the notification center API over GraphQL. Two queries fetch either a page of
 * notifications or a summary with an unseen count. Three mutations mark notifications viewed, mark
 * given ids read, or delete one notification. Both queries send the same fixed capability list,
 * and the page query turns each fragment into a model through the injected parser while tracking
 * unread state and the next cursor. Results reach callers through a GraphQlCallback, or as a
 * Single for the summary.
 */
package tv.twitch.android.shared.notification.center.network

import com.apollographql.apollo3.api.Optional
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationResponse
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationSummaryResponse
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi
import tv.twitch.gql.DeleteOnsiteNotificationMutation
import tv.twitch.gql.OnsiteNotificationsForUserQuery
import tv.twitch.gql.OnsiteNotificationsSummaryQuery
import tv.twitch.gql.ReadOnsiteNotificationMutation
import tv.twitch.gql.ViewedOnsiteNotificationMutation
import tv.twitch.gql.type.DeleteNotificationInput
import tv.twitch.gql.type.OnsiteNotificationsCapability
import tv.twitch.gql.type.ReadNotificationsInput

class NotificationCenterApiImpl @Inject constructor(
    private val graphQlService: GraphQlService,
    private val onsiteNotificationModelParser: OnsiteNotificationModelParser
) : NotificationCenterApi {

    companion object {
        /**
         * Passed as the capabilities argument to both the page query and the summary query.
         */
        private val capabilities = listOf(
            OnsiteNotificationsCapability.HOMEPAGE,
            OnsiteNotificationsCapability.CHANNEL_PAGE,
            OnsiteNotificationsCapability.NOTIFICATION_SETTINGS_PAGE,
            OnsiteNotificationsCapability.BROADCASTER_DASHBOARD,
            OnsiteNotificationsCapability.BROWSE_GAME,
            OnsiteNotificationsCapability.EXTERNAL_LINK,
            OnsiteNotificationsCapability.GUEST_STAR,
            OnsiteNotificationsCapability.STORY_STANDALONE
        )
    }

    override fun getNotifications(
        userId: String,
        cursor: String?,
        limit: Int?,
        filter: String?,
        callback: GraphQlCallback<in OnsiteNotificationResponse>
    ) {
        // userId and capabilities are always sent. limit, cursor and filter become Optional.Absent
        // when null, so they are left out of the request rather than sent as explicit nulls.
        graphQlService.query(OnsiteNotificationsForUserQuery(Optional.Present(userId), Optional.presentIfNotNull(limit), Optional.presentIfNotNull(cursor), Optional.presentIfNotNull(filter), Optional.Present(capabilities)),
            callback,
            { data ->
                var hasUnreadNotifications = false
                // A missing user or notification connection gives an empty list, and null edges
                // are dropped before parsing.
                val notifications = data.user?.let { user ->
                    user.notifications?.edges?.filterNotNull()?.map {
                        // A null isRead counts as unread, the same rule the parser applies with
                        // isRead == true. The flag is set as a side effect inside map, so it ends
                        // up true if any returned notification is unread.
                        if (it.node.onsiteNotificationFragment.isRead != true) {
                            hasUnreadNotifications = true
                        }
                        onsiteNotificationModelParser.parseOnsiteNotificationModel(it.node.onsiteNotificationFragment)
                    }
                }.orEmpty()

                // The next-page cursor is the cursor of the last edge in the raw edge list. With
                // no edges, it is null.
                OnsiteNotificationResponse(
                    cursor = data.user?.notifications?.edges?.lastOrNull()?.cursor,
                    notifications = notifications,
                    hasUnreadNotifications = hasUnreadNotifications
                )
            })
    }

    override fun getNotificationsSummary(userId: String): Single<OnsiteNotificationSummaryResponse> {
        // The transformer only builds Success. A missing summary gives a null lastSeenAt and an
        // unseen count of 0.
        return graphQlService.singleForQuery(
            query = OnsiteNotificationsSummaryQuery(Optional.Present(userId), Optional.Present(capabilities)),
            transformer = { response ->
                OnsiteNotificationSummaryResponse.Success(
                    lastSeenAt = response.user?.notifications?.summary?.lastSeenAt,
                    unseenViewCount = response.user?.notifications?.summary?.unseenCount ?: 0
                )
            })
    }

    /**
     * Takes no input. Its result is discarded through an empty callback, so callers learn nothing
     * about success or failure.
     */
    override fun markNotificationsViewed() {
        graphQlService.mutate(mutation = ViewedOnsiteNotificationMutation(),
            callback = GraphQlEmptyCallback(),
            transformer = {})
    }

    /**
     * The callback receives the count from the read mutation's payload, or null when that payload
     * is missing.
     */
    override fun markNotificationsRead(notificationIds: List<String>, callback: GraphQlCallback<Int?>) {
        val input = ReadNotificationsInput(notificationIds)

        graphQlService.mutate(mutation = ReadOnsiteNotificationMutation(input),
            callback = callback,
            transformer = { data -> data.readNotifications?.count })
    }

    override fun deleteNotification(notificationId: String, callback: GraphQlCallback<Unit>) {
        val input = DeleteNotificationInput(notificationId)
        // The callback only learns success or failure, because the transformer discards the
        // payload.
        graphQlService.mutate(mutation = DeleteOnsiteNotificationMutation(input),
            callback = callback,
            transformer = {})
    }
}
