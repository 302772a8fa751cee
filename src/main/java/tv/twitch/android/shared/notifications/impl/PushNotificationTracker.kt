/*
 * Sends push-notification analytics: message receipts, dismissals and clicks become analytics
 * events built from property maps, and showing the disabled-notifications dialog is logged as a
 * page view. It also compares the OS's current notification state, overall and, on Android O and
 * later, per channel, with a map kept by the account manager. When any entry differs, it sends a
 * permissions event and saves the updated map.
 */
package tv.twitch.android.shared.notifications.impl

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.analytics.PageViewTracker
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel

internal class PushNotificationTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val pageViewTracker: PageViewTracker,
    private val accountManager: TwitchAccountManager
) : IPushNotificationTracker {

    override fun trackMessageReceived(
        id: String,
        notificationType: String
    ) {
        // The map is typed with non-null values, so both arguments must be non-null strings,
        // unlike the nullable common properties below.
        val properties = mutableMapOf<String, Any>(
            "notification_id" to id,
            "notification_type" to notificationType
        )
        analyticsTracker.trackEvent("message_received_client", properties)
    }

    override fun trackDismissInteraction(notificationType: String, notificationId: String?, channelId: Int?) {
        // isReport falls back to its default here, so every dismiss event carries "is_report" as
        // "false".
        val commonProperties = createCommonProperties(notificationType, notificationId, channelId)
        analyticsTracker.trackEvent("push_notification_dismiss", commonProperties)
    }

    override fun trackPushNotificationInteraction(
        notificationType: String,
        notificationId: String?,
        channelId: Int?,
        eventId: String?,
        threadId: String?,
        videoId: String?,
        isReport: Boolean
    ) {
        // Null ids are still put into the map, which allows nullable values; channelId is sent as
        // a string, not as a number.
        val commonProperties = createCommonProperties(notificationType, notificationId, channelId, isReport).apply {
            put("event_id", eventId)
            put("thread_id", threadId)
            put("video_id", videoId)
        }
        analyticsTracker.trackEvent("push_notification_click", commonProperties)
    }

    override fun trackNotificationsDisabledDialogShown() {
        pageViewTracker.pageView("notification_info_modal")
    }

    override fun trackNotificationPermissionsIfChanged(context: Context) {
        val notificationManagerCompat = NotificationManagerCompat.from(context)
        var hasChanged = false

        // get and put act on the map returned by getOsNotificationSettings, and that map is
        // written back only when some entry changed.
        with(accountManager.getOsNotificationSettings()) {
            // A missing key gives null, which never equals a Boolean, so a first run with no saved
            // value counts as a change.
            if (get(ALL_CHANNELS) != notificationManagerCompat.areNotificationsEnabled()) {
                put(ALL_CHANNELS, notificationManagerCompat.areNotificationsEnabled())
                hasChanged = true
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManagerCompat.notificationChannels.run {
                    forEach { channel ->
                        val shouldBeEnabled = channel.importance != NotificationManager.IMPORTANCE_NONE

                        if (get(channel.id) != shouldBeEnabled) {
                            put(channel.id, shouldBeEnabled)
                            hasChanged = true
                        }
                    }
                }
            }

            if (hasChanged) {
                // The event is built from the live OS state again, not from the map just updated.
                trackNotificationPermissions(context)
                accountManager.setOsNotificationSettings(this)
            }
        }
    }

    // region private methods
    private fun createCommonProperties(
        notificationType: String,
        notificationId: String?,
        channelId: Int?,
        isReport: Boolean = false
    ) = mutableMapOf<String, Any?>(
        "notification_type" to notificationType,
        "notification_id" to notificationId,
        "channel_id" to channelId?.toString(),
        "is_report" to isReport.toString()
    )

    private fun trackNotificationPermissions(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        val properties =
            mutableMapOf<String, Any>(ALL_CHANNELS to NotificationManagerCompat.from(context).areNotificationsEnabled())

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.notificationChannels.forEach {
                // Channels whose id is not in idToTrackingStringMap can still trigger the event
                // through the saved map, but they add no property of their own to it.
                val idString = idToTrackingStringMap[it.id]
                if (idString != null) {
                    properties[idString] = it.importance != NotificationManager.IMPORTANCE_NONE
                }
            }
        }

        analyticsTracker.trackEvent("notification_permissions", properties)
    }
    //endregion

    companion object {
        /**
         * The same key marks the overall switch both in the saved settings map and in the
         * analytics event.
         */
        private const val ALL_CHANNELS = "all_notifications"

        private val idToTrackingStringMap: Map<String, String> = mapOf(
            PushNotificationChannel.LIVE_CHANNEL_ID.id to "android_live",
            PushNotificationChannel.VIDEO_CHANNEL_ID.id to "android_video",
            PushNotificationChannel.EVENTS_CHANNEL_ID.id to "android_events",
            PushNotificationChannel.LIVE_REC_CHANNEL_ID.id to "android_live_rec",
            PushNotificationChannel.ONGOING_CHANNEL_ID.id to "android_ongoing"
        )
    }
}
