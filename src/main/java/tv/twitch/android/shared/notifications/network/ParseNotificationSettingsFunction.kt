package tv.twitch.android.shared.notifications.network

import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.gql.UserNotificationSettingsQuery

/**
 * Invokes the parse method on [UserNotificationSettingsQueryResponseParser].
 */
internal class ParseNotificationSettingsFunction(parser: UserNotificationSettingsQueryResponseParser) :
    Function1<UserNotificationSettingsQuery.Data, UserNotificationSettingsQueryResponse>
        by (parser::parseUserNotificationSettingsQueryResponse)
