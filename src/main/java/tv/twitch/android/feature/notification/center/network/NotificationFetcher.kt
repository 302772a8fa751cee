/*
 * Pages through the signed-in user's onsite notifications with a cursor, filters out entries that
 * cannot be opened, and caches the kept ones under one key. Each page is reported to a listener. A
 * single in-flight flag on that key stops overlapping requests, and fetchedAllNotifications stops
 * paging after an empty page or a page without a cursor. Callers start with fetchInitialData,
 * which resets paging and marks notifications viewed, then call fetchNotifications for later
 * pages. Marking one notification read is a separate call whose result is discarded.
 */
package tv.twitch.android.feature.notification.center.network

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.device.locale.LocaleUtil
import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.graphql.GraphQlCallback
import tv.twitch.android.network.graphql.GraphQlEmptyCallback
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationModel
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationResponse
import tv.twitch.android.shared.notification.center.data.OnsiteNotificationType
import tv.twitch.android.shared.notification.center.pub.NotificationCenterApi

class NotificationFetcher @Inject constructor(
    private val api: NotificationCenterApi,
    private val accountManager: TwitchAccountManager
): BaseFetcher<String, OnsiteNotificationModel>(RefreshPolicy(REFRESH_TIME_MILLIS)) {
    /**
     * Cursor for the next page: null requests the first page, and each successful response
     * replaces it with that response's cursor.
     */
    private var cursor: String? = null
    private var fetchedAllNotifications: Boolean = false
    /**
     * Updated only by non-empty pages, so an empty last page keeps the previous value.
     */
    private var _hasUnreadNotifications: Boolean = false
    val hasUnreadNotifications: Boolean
        get() = _hasUnreadNotifications

    fun fetchInitialData(listener: NotificationsLoadedListener) {
        cursor = null
        fetchedAllNotifications = false
        markNotificationsViewed()
        fetchNotifications(listener)
    }

    fun fetchNotifications(listener: NotificationsLoadedListener) {
        // When paging is finished or a request is already out, the call does nothing and the
        // listener is not called, so repeated triggers send at most one request.
        if (!fetchedAllNotifications && !isRequestInFlight(CACHE_KEY)) {
            setRequestInFlight(CACHE_KEY, true)
            api.getNotifications(accountManager.userId.toString(),
                cursor, NOTIFICATIONS_LIMIT, LocaleUtil.create().getApiLanguageCodeFromLocale(),
                createNotificationsListener(listener))
        }
    }

    private fun markNotificationsViewed() {
        api.markNotificationsViewed()
    }

    fun markNotificationRead(notificationModel: OnsiteNotificationModel) {
        // A notification without an id sends no request.
        notificationModel.id?.let {
            api.markNotificationsRead(listOf(it), GraphQlEmptyCallback())
        }
    }

    private fun createNotificationsListener(listener: NotificationsLoadedListener):
            GraphQlCallback<OnsiteNotificationResponse> {
        return object : GraphQlCallback<OnsiteNotificationResponse> {
            override fun onRequestSucceeded(response: OnsiteNotificationResponse) {
                // A response that arrives after the in-flight flag has been cleared is dropped
                // without calling the listener.
                if (!isRequestInFlight(CACHE_KEY)) return
                cursor = response.cursor
                if (response.notifications.isEmpty()) {
                    fetchedAllNotifications = true
                } else {
                    // A non-empty page without a cursor is the last one, but its notifications are
                    // still filtered and kept.
                    if (cursor.isNullOrEmpty()) {
                        fetchedAllNotifications = true
                    }

                    // Keep notifications with a destination; of those without one, drop
                    // unknown types and click-driven types that lack a click action URL.
                    val validModels = mutableListOf<OnsiteNotificationModel>()
                    for (model in response.notifications) {
                        if (model.destination != null) {
                            validModels.add(model)
                            continue
                        }
                        when (OnsiteNotificationType.fromString(model.type)) {
                            OnsiteNotificationType.AffiliateInvite,
                            OnsiteNotificationType.DropsAvailable -> {
                                // ensure the acceptance notification metadata has a valid
                                // redirection URL
                                val actions = model.actions ?: listOf()
                                // Only the last click action counts. For example, actions
                                // [click(url=A), click(url=null)] drop the notification.
                                val action = actions.findLast { it.isClick() }
                                if (action?.url != null) {
                                    validModels.add(model)
                                }
                            }
                            // When fromString gives null, the notification is dropped.
                            null -> {
                            }
                            else -> {
                                validModels.add(model)
                            }
                        }
                    }
                    // The response is rewritten so the listener sees the same filtered list that
                    // was cached.
                    response.notifications = validModels
                    addCachedContent(CACHE_KEY, validModels)
                    _hasUnreadNotifications = response.hasUnreadNotifications
                }
                setRequestInFlight(CACHE_KEY, false)
                listener.onNotificationsLoaded(response)
            }

            override fun onRequestFailed() {
                // The cursor and end flag are left unchanged, so the next fetchNotifications call
                // asks for the same page again.
                setRequestInFlight(CACHE_KEY, false)
                listener.onError()
            }
        }
    }

    interface NotificationsLoadedListener {
        fun onNotificationsLoaded(notifications: OnsiteNotificationResponse)
        fun onError()
    }

    companion object {
        /**
         * Page size sent with every request.
         */
        private const val NOTIFICATIONS_LIMIT = 25
        private const val CACHE_KEY = "notifications_cache_key"

        /**
         * 30 seconds, which is 30,000 ms, passed to the base fetcher's refresh policy.
         */
        private val REFRESH_TIME_MILLIS = TimeUnit.SECONDS.toMillis(30)
    }
}
