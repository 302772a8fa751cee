package tv.twitch.android.shared.notifications.pub

import io.reactivex.disposables.Disposable
import tv.twitch.android.network.graphql.GraphQlCallback

/**
 * Fetches the user's notification settings.
 */
interface NotificationSettingsFetcher {
    interface NotificationFetchCallback {
        fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse)

        fun onRequestFailed(error: Throwable)
    }

    /**
     * Fetches the settings when they were last fetched on another day.
     */
    fun updateNotificationSettingsIfNeeded()

    fun getNotificationSettings(callback: GraphQlCallback<in UserNotificationSettingsQueryResponse>): Disposable

    fun getNotificationSettings(callback: NotificationFetchCallback): Disposable
}
