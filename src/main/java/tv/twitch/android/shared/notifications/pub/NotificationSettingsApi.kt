/*
 * Wraps the one GraphQL query for notification settings in a Single. The raw result becomes a
 * UserNotificationSettingsQueryResponse through ParseNotificationSettingsFunction, which uses the
 * injected parser.
 */
package tv.twitch.android.shared.notifications.pub

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.notifications.network.ParseNotificationSettingsFunction
import tv.twitch.android.shared.notifications.network.UserNotificationSettingsQueryResponseParser
import tv.twitch.gql.UserNotificationSettingsQuery

/**
 * Queries the user's notification settings, always from the network.
 */
class NotificationSettingsApi @Inject constructor(
    private val graphQlService: GraphQlService,
    private val parser: UserNotificationSettingsQueryResponseParser
) {
    /**
     * The Single emits once with the parsed response, or fails with the query's error. The named
     * networkFirst argument is what sends the query to the network first.
     */
    fun getNotificationSettings(): Single<UserNotificationSettingsQueryResponse> =
        graphQlService.singleForQuery(
            UserNotificationSettingsQuery(),
            ParseNotificationSettingsFunction(parser),
            networkFirst = true
        )
}
