/*
 * Turns the user-notification-settings query data into a response object. It walks each category
 * once and keeps that category's push and email enabled flags in two maps keyed by category name.
 * While doing so it records the push flags of the "ALL" and "LIVE" categories and the "smart" flag
 * of "ALL".
 */
package tv.twitch.android.shared.notifications.network

import javax.inject.Inject
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.gql.UserNotificationSettingsQuery

class UserNotificationSettingsQueryResponseParser @Inject constructor() {
    fun parseUserNotificationSettingsQueryResponse(data: UserNotificationSettingsQuery.Data): UserNotificationSettingsQueryResponse {
        val pushSettings = hashMapOf<String, Boolean>()
        val emailSettings = hashMapOf<String, Boolean>()

        var pushAllOn = false
        var pushLiveOn = false

        // Stays null when the user, the settings, an "ALL" category or its "smart" platform is
        // missing. The push flags default to false instead.
        val smartNotificationsOn =
            data.user?.notificationSettings?.find { it.category == "ALL" }?.platforms?.find { it.platformName == "smart" }?.isEnabled

        // A category with no push or email platform is left out of that map. If a category name
        // appears twice, the later entry overwrites the map value and the flag.
        data.user?.notificationSettings?.forEach { category ->
            category.platforms.find { it.platformName == "push" }?.let { platform ->
                if (category.category == "ALL") {
                    pushAllOn = platform.isEnabled
                } else if (category.category == "LIVE") {
                    pushLiveOn = platform.isEnabled
                }
                // Example: a "LIVE" category whose push platform is enabled gives
                // pushSettings["LIVE"] = true and pushLiveOn = true.
                pushSettings[category.category] = platform.isEnabled
            }
            category.platforms.find { it.platformName == "email" }?.let { platform ->
                emailSettings[category.category] = platform.isEnabled
            }
        }

        return UserNotificationSettingsQueryResponse(
            pushSettings,
            emailSettings,
            pushLiveOn,
            pushAllOn,
            smartNotificationsOn
        )
    }
}
