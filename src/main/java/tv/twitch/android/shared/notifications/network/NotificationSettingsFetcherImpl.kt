/*
 * Fetches the user's notification settings from the API, stores the time of the last successful
 * fetch in private shared preferences, and copies the push-enabled state into the account manager.
 * updateNotificationSettingsIfNeeded reads that timestamp and fetches again only when the day
 * count from coreDateUtil is positive. The GraphQlCallback overload wraps its callback in a
 * NotificationFetchCallback, so both overloads share one request path.
 */
package tv.twitch.android.shared.notifications.network

import android.content.Context
import io.reactivex.disposables.Disposable
import java.util.Calendar
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.shared.notifications.pub.NotificationSettingsApi
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.android.util.async

class NotificationSettingsFetcherImpl @Inject constructor(context: Context,
                                                          private val coreDateUtil: CoreDateUtil,
                                                          private val twitchAccountManager: TwitchAccountManager,
                                                          private val notificationSettingsApi: NotificationSettingsApi) : NotificationSettingsFetcher {
    private val lastUpdatedPreferencesFile = context.getSharedPreferences(
        PREFERENCES_FILE_NAME,
        Context.MODE_PRIVATE
    )

    override fun updateNotificationSettingsIfNeeded() {
        // A missing timestamp defaults to 0, which dates the last update to the epoch.
        val lastUpdatedMillis = lastUpdatedPreferencesFile.getLong(LAST_UPDATED_MILLIS_PREFERENCES_KEY, 0)
        val lastUpdatedDate = Date(lastUpdatedMillis)
        val daysSinceLastUpdate = coreDateUtil.daysBetweenTodayAnd(lastUpdatedDate)
        // A result of 0, meaning the same day, skips the fetch.
        if (daysSinceLastUpdate > 0) {
            // The returned Disposable and the response are both discarded; only the side effects
            // on success matter here.
            getNotificationSettings(GraphQlEmptyCallback())
        }
    }

    override fun getNotificationSettings(
        callback: GraphQlCallback<in UserNotificationSettingsQueryResponse>
    ): Disposable = getNotificationSettings(
        object : NotificationSettingsFetcher.NotificationFetchCallback {
            override fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse) {
                callback.onRequestSucceeded(response)
            }

            override fun onRequestFailed(error: Throwable) {
                // The Throwable is dropped because GraphQlCallback's failure method takes no
                // argument.
                callback.onRequestFailed()
            }
        }
    )

    override fun getNotificationSettings(callback: NotificationSettingsFetcher.NotificationFetchCallback): Disposable {
        return notificationSettingsApi.getNotificationSettings().async().subscribe(
            { response ->
                lastUpdatedPreferencesFile.edit()
                    .putLong(LAST_UPDATED_MILLIS_PREFERENCES_KEY, Calendar.getInstance().timeInMillis)
                    .apply()
                // Push counts as enabled only when both flags are on; for example, pushAllOn true
                // with pushLiveOn false stores false.
                twitchAccountManager.setPushNotificationsEnabled(response.pushAllOn && response.pushLiveOn)
                // The callback runs after the timestamp and the push flag have been saved.
                callback.onRequestSucceeded(response)
            },
            { error ->
                callback.onRequestFailed(error)
            }
        )
    }

    companion object {
        private const val PREFERENCES_FILE_NAME =
            "notifications_last_updated_preferences_file"
        private const val LAST_UPDATED_MILLIS_PREFERENCES_KEY =
            "notifications_last_updated"
    }
}
