/*
 * Checks whether the user gets guest star push notifications. It calls a callback-based settings
 * fetcher and relays the outcome into a Flowable through an EventDispatcher. A successful response
 * yields a model that is enabled only when both the global and the guest star push settings are
 * true. A failed request is passed on as a Result failure rather than an error signal.
 */
package tv.twitch.android.shared.gueststar

import io.reactivex.Flowable
import javax.inject.Inject
import kotlin.Result
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.shared.notifications.pub.NotificationSettingsFetcher
import tv.twitch.android.shared.notifications.pub.UserNotificationSettingsQueryResponse

class GuestStarNotificationPreference @Inject constructor(
    private val notificationSettingsFetcher: NotificationSettingsFetcher,
) {

    /**
     * A single dispatcher is shared by every call of checkNotificationPreference, so results from
     * all requests flow through this one instance.
     */
    private val checkNotificationPrefDispatcher = EventDispatcher<Result<GuestStarNotificationPrefModel>>()

    data class GuestStarNotificationPrefModel(val enabled: Boolean)

    fun checkNotificationPreference(): Flowable<Result<GuestStarNotificationPrefModel>> {
        // Because of defer, the settings request is sent for each subscription, not when this
        // method is called.
        return Flowable.defer {

            notificationSettingsFetcher.getNotificationSettings(object : NotificationSettingsFetcher.NotificationFetchCallback {
                override fun onRequestSucceeded(response: UserNotificationSettingsQueryResponse) {
                    val userPref = getGuestStarNotificationPref(response)
                    checkNotificationPrefDispatcher.pushEvent(Result.success(userPref))
                }

                override fun onRequestFailed(error: Throwable) {
                    checkNotificationPrefDispatcher.pushEvent(Result.failure(error))
                }
            })

            checkNotificationPrefDispatcher.eventObserver()
        }
    }

    private fun getGuestStarNotificationPref(response: UserNotificationSettingsQueryResponse): GuestStarNotificationPrefModel {
        // A missing key, or a value that is not a Boolean, counts as false. For example, ALL=true
        // with GUEST_STAR absent gives enabled=false.
        val allNotificationEnabled = response.pushSettings["ALL"] as? Boolean ?: false
        val guestStarNotificationEnabled = response.pushSettings["GUEST_STAR"] as? Boolean ?: false

        return GuestStarNotificationPrefModel(
            allNotificationEnabled && guestStarNotificationEnabled,
        )
    }
}
