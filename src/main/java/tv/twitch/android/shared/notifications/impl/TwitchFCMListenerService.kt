/*
 * Receives Firebase data messages and turns them into tracked, displayed notifications. A message
 * with a force_experiment_update key only refreshes experiments. Any other message needs both a
 * type and an id, and is recorded with the tracker before it is routed. Self-live-up messages go
 * to sendSelfLiveNotification. All other types need a recognised destination and are sent through
 * sendGenericNotification, where a settings type picks the Android notification channel and a
 * blank body stops the notification.
 */
package tv.twitch.android.shared.notifications.impl

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import tv.twitch.android.app.broadcast.BroadcastProvider
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.crashreporter.FabricUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.PushNotificationType
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.util.LogArg
import tv.twitch.android.util.Logger

class TwitchFCMListenerService : FirebaseMessagingService() {
    @Inject lateinit var buildConfig: IBuildConfig
    @Inject lateinit var twitchAccountManager: TwitchAccountManager
    @Inject lateinit var broadcastProvider: BroadcastProvider
    @Inject lateinit var pushNotificationUtil: PushNotificationUtil
    @Inject lateinit var experimentHelper: ExperimentHelper
    @Inject lateinit var notificationTracker: IPushNotificationTracker

    override fun onCreate() {
        // Injection runs before super.onCreate so the lateinit fields are set before any message
        // arrives; reading one that was never injected throws.
        AndroidInjection.inject(this)
        super.onCreate()
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // The refreshed token is only logged here.
        Logger.i("FCM Token Refreshed")
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        Logger.d("FCM message received: $data")

        // Special case: if we have a force_experiment_update message, refresh our experiments and return
        data["force_experiment_update"]?.let {
            experimentHelper.refreshIfNeeded(buildConfig.versionCode)
            return
        }

        val notificationTypeString = data["notification_type"]
        val notificationId = data["notification_id"]
        val notificationDestinationString = data["mobile_destination_type"]
        // The destination is null when mobile_destination_type is absent, and it is checked only
        // on the generic path below.
        val notificationDestination = notificationDestinationString?.let { NotificationDestination.fromString(it) }

        // A message missing either notification_type or notification_id is dropped without being
        // tracked or reported.
        if (notificationTypeString != null && notificationId != null) {
            notificationTracker.trackMessageReceived(notificationId, notificationTypeString)
            // Self-live-up messages skip the destination check entirely.
            if (notificationTypeString == PushNotificationType.SELF_LIVE_UP.stringVal) {
                val userId = data["user_id"]
                sendSelfLiveNotification(notificationId, userId)
            } else {
                if (notificationDestination != null) {
                    sendGenericNotification(data, notificationId, notificationDestination, notificationTypeString)
                } else {
                    // When the destination is unknown or missing, a non-fatal error is logged with
                    // the type string and no notification is shown.
                    FabricUtil.logNonFatalRuntimeExceptionArgs(
                        R.string.invalid_push_notification_type_x,
                        LogArg.Safe(notificationTypeString)
                    )
                }
            }
        }
    }

    private fun sendGenericNotification(
        data: Map<String, String>,
        notificationId: String,
        notificationDestination: NotificationDestination,
        notificationType: String
    ) {
        val alertTitle = data["alert_title"]
        val alertBody = data["alert_body"]
        val mobileDestinationKey = data["mobile_destination_key"]
        val settingsType = data["settings_type"]
        val notificationChannelId = getNotificationChannelForPushEvent(settingsType)
        val reportChannelId = data["report_channel_id"]
        val reportChannelLogin = data["report_channel_login"]
        val url = data["image_url"]
        val customCopyId = data["custom_copy_id"]

        // A null, empty or whitespace-only body, for example "  ", shows nothing, while a null
        // title is passed on as it is.
        if (alertBody == null || alertBody.isBlank()) {
            return
        }

        pushNotificationUtil.sendGenericNotification(
            context = this,
            title = alertTitle,
            text = alertBody,
            twitchNotificationId = notificationId,
            notificationDestination = notificationDestination,
            integerPartnerId = mobileDestinationKey,
            notificationChannel = notificationChannelId,
            notificationType = notificationType,
            trackingArgument1 = reportChannelId,
            trackingArgument2 = reportChannelLogin,
            trackingArgument3 = customCopyId,
            imageUrl = url
        )
    }

    private fun sendSelfLiveNotification(notificationId: String, userId: String?) {
        // Both conditions must hold: the device is not broadcasting from mobile, and the message
        // names the logged-in account.
        if (!broadcastProvider.isMobileBroadcasting && isLoggedInUserId(userId)) {
            pushNotificationUtil.sendSelfLiveUp(this, notificationId)
        }
    }

    private fun isLoggedInUserId(userId: String?): Boolean {
        // The user_id is parsed as an integer, so "123" matches account id 123, and a non-numeric
        // value becomes null.
        return twitchAccountManager.isLoggedIn && userId?.toIntOrNull() == twitchAccountManager.getUserId()
    }

    private fun getNotificationChannelForPushEvent(settingsType: String?): String {
        // The match ignores case, so "live" and "Live" both go to the live channel; a null or
        // unlisted type falls to the other channel, and .id yields the channel's string id.
        return when (settingsType?.uppercase()) {
            "LIVE" -> PushNotificationChannel.LIVE_CHANNEL_ID
            "VIDEOS" -> PushNotificationChannel.VIDEO_CHANNEL_ID
            "EVENTS" -> PushNotificationChannel.EVENTS_CHANNEL_ID
            "NEWSTORIES",
            "CLIPSHAREDINSTORY",
            "MENTIONEDINSTORY",
            "STORIESREACTION",
            -> PushNotificationChannel.STORIES_CHANNEL_ID
            "RECOMMENDEDLIVE" -> PushNotificationChannel.LIVE_REC_CHANNEL_ID
            else -> PushNotificationChannel.OTHER_NOTIF_CHANNEL_ID
        }.id
    }
}
