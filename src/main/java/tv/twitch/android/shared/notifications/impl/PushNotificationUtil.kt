/*
 * Builds and posts the app's system notifications: it registers the notification channels on
 * Android O and later, and shows a self-live-up alert, an ongoing debug-menu notification and
 * generic push notifications built from payload fields. Every notification goes out through the
 * private sendNotification, which posts on the main thread with the application context and only
 * when the permissions helper reports notification permission. Generic notifications first pass a
 * destination eligibility check, and stream destinations also need a numeric channel id. They may
 * then wait for an image download before posting. On O and later a notification whose channel id
 * is not registered is not displayed, so createNotificationChannels needs to run before any of the
 * senders.
 */
package tv.twitch.android.shared.notifications.impl

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.resources.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.shared.creator.briefs.eligibility.CreatorBriefsEligibilityProvider
import tv.twitch.android.shared.notification.center.data.NotificationDestination
import tv.twitch.android.shared.notification.center.data.PushNotificationType
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.util.ThreadUtil

/**
 * Keeps no mutable state of its own. The account manager and the briefs eligibility provider
 * decide which intents and destinations are used, and the intent factory supplies every
 * PendingIntent attached here.
 */
class PushNotificationUtil @Inject constructor(
    private val accountManager: TwitchAccountManager,
    private val notificationIntentFactory: NotificationIntentFactory,
    private val notificationsPermissionsHelper: INotificationsPermissionsHelper,
    private val briefsEligibilityProvider: CreatorBriefsEligibilityProvider
) {
    /**
     * Fixed notification ids. Posting again with the same id and tag replaces the notification
     * already shown instead of adding another.
     */
    companion object {
        const val SELF_LIVE_UP_ID = 12346
        private const val DEBUG_NOTIFICATION_ID = 12400
        /**
         * All generic notifications share this id and are told apart by their tag. Payloads with
         * different twitchNotificationId values show side by side, while a repeat of the same one
         * replaces the first.
         */
        const val GENERIC_NOTIFICATION_ID = 12700
    }

    /**
     * Registers all channels in a single call and does nothing below API 26, where channels do not
     * exist. Calling it again with the same ids does not create duplicate channels. The video
     * channel hides its launcher badge, and the importances differ per channel, from DEFAULT for
     * live, events, stories and other down to MIN for debug.
     */
    fun createNotificationChannels(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
            notificationManager?.let { manager ->
                manager.createNotificationChannels(
                    listOfNotNull(
                        NotificationChannel(
                            PushNotificationChannel.LIVE_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.live_setting),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ),
                        NotificationChannel(
                            PushNotificationChannel.VIDEO_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.videos_setting),
                            NotificationManager.IMPORTANCE_LOW
                        ).apply { setShowBadge(false) },
                        NotificationChannel(
                            PushNotificationChannel.EVENTS_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.events_setting),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ),
                        NotificationChannel(
                            PushNotificationChannel.LIVE_REC_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.notification_channel_live_rec),
                            NotificationManager.IMPORTANCE_LOW
                        ),
                        NotificationChannel(
                            PushNotificationChannel.ONGOING_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.notification_channel_media),
                            NotificationManager.IMPORTANCE_LOW
                        ),
                        NotificationChannel(
                            PushNotificationChannel.STORIES_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.notification_channel_stories),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ),
                        if (BuildConfigUtil.isDebugConfigEnabled()) {
                            // This channel is registered only when the debug config is enabled.
                            // Its user-visible name is taken from an enum id rather than a string
                            // resource.
                            NotificationChannel(
                                PushNotificationChannel.DEBUG_CHANNEL_ID.id,
                                PushNotificationChannel.DEBUG_CHANNEL_NAME.id,
                                NotificationManager.IMPORTANCE_MIN
                            )
                        } else {
                            // listOfNotNull drops this null, so without the debug config seven
                            // channels are registered instead of eight.
                            null
                        },
                        NotificationChannel(
                            PushNotificationChannel.OTHER_NOTIF_CHANNEL_ID.id,
                            context.getString(tv.twitch.android.core.strings.R.string.other_channel_id),
                            NotificationManager.IMPORTANCE_DEFAULT
                        )
                    )
                )
            }
        }
    }

    fun sendSelfLiveUp(context: Context, id: String) {
        // A logged-in user's tap opens creator mode, and a logged-out user's tap goes to the
        // stream manager. The same intent serves both the tap and the action button below.
        val notificationIntent: PendingIntent = if (accountManager.isLoggedIn()) {
            notificationIntentFactory.createCreatorModeIntent(context, id)
        } else {
            notificationIntentFactory.createStreamManagerIntent(context, id)
        }

        // The delete intent fires when the user swipes the notification away. It is tagged with
        // the SELF_LIVE_UP type and carries no channel id.
        val dismissPendingIntent = notificationIntentFactory.createDismissAction(
            context,
            PushNotificationType.SELF_LIVE_UP.stringVal,
            id,
            null
        )

        val builder =
            NotificationCompat.Builder(context, PushNotificationChannel.LIVE_CHANNEL_ID.id)
                .setSmallIcon(R.drawable.ic_twitch_glitch_uv_alpha_only)
                .setContentTitle(context.getString(tv.twitch.android.core.strings.R.string.gcm_dashboard))
                .setContentText(context.getString(tv.twitch.android.core.strings.R.string.gcm_self_live_up))
                .setColor(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
                    )
                )
                .setAutoCancel(true)
                .setContentIntent(notificationIntent)
                .setDeleteIntent(dismissPendingIntent)
        // The builder sound applies below O. On O and later the sound comes from the live
        // channel's settings.
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // The action button reuses the content intent, so the button and a tap on the body lead to
        // the same place.
        builder.addAction(
            R.drawable.icon_channels_default,
            context.getString(tv.twitch.android.core.strings.R.string.gcm_click_dashboard),
            notificationIntent
        )

        val notification = builder.build()
        // The fixed id means a newer live-up notification replaces an older one still in the
        // shade.
        sendNotification(SELF_LIVE_UP_ID, notification)
    }

    /**
     * Ongoing, so the user cannot swipe it away, and it offers two debugger actions. It targets
     * the debug channel, which is registered only when the debug config is enabled. It stays up
     * until cancelDebugNotification removes it.
     */
    fun createAndShowDebugNotification(context: Context) {
        val spadeDebuggerIntent = notificationIntentFactory.getSpadeIntent(context)
        val experimentDebuggerIntent = notificationIntentFactory.getExperimentIntent(context)

        val builder =
            NotificationCompat.Builder(context, PushNotificationChannel.DEBUG_CHANNEL_ID.id)
                .setSmallIcon(R.drawable.ic_twitch_glitch_uv_alpha_only)
                .setContentTitle("Twitch Debug Menu")
                .setColor(
                    ContextCompat.getColor(
                        context,
                        tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
                    )
                )
                .setOngoing(true)
                .addAction(
                    R.drawable.icon_channels_default,
                    "Spade Debugger",
                    spadeDebuggerIntent
                )
                .addAction(
                    R.drawable.icon_channels_default,
                    "Experiment Settings",
                    experimentDebuggerIntent
                )
        val notification = builder.build()
        sendNotification(DEBUG_NOTIFICATION_ID, notification)
    }

    fun cancelDebugNotification(context: Context) {
        // Cancels by id with no tag, which matches how the debug notification is posted.
        cancelNotification(context, DEBUG_NOTIFICATION_ID)
    }

    /**
     * Drops the notification without any report when the destination is not eligible, when a
     * stream id is missing or malformed, or when the factory gives no content intent. Otherwise it
     * posts exactly once, either right away or after the image load finishes.
     */
    fun sendGenericNotification(
        context: Context,
        title: String?,
        text: String?,
        twitchNotificationId: String,
        notificationDestination: NotificationDestination,
        integerPartnerId: String?,
        notificationChannel: String,
        notificationType: String,
        trackingArgument1: String?,
        trackingArgument2: String?,
        trackingArgument3: String?,
        imageUrl: String?
    ) {
        if (!isEligibleNotification(notificationDestination)) return

        // Only the Stream destination needs a numeric channel id. For example, "12345" becomes
        // 12345, while "abc" throws NumberFormatException, which is reported and the notification
        // dropped. A null id drops it silently. Other destinations get a null channelId but still
        // pass the raw integerPartnerId to the factory.
        val channelId: Int? = if (notificationDestination == NotificationDestination.Stream) {
            if (integerPartnerId == null) return
            try {
                integerPartnerId.toInt()
            } catch (e: NumberFormatException) {
                CrashReporterUtil.throwDebugAndLogProd(
                    e,
                    tv.twitch.android.shared.notifications.impl.R.string.failure_parsing_notification
                )
                return
            }
        } else {
            null
        }

        // When the factory returns no intent, nothing is posted.
        val notificationIntent: PendingIntent =
            notificationIntentFactory.createGenericNotificationIntent(
                context,
                twitchNotificationId,
                notificationType,
                notificationDestination,
                channelId,
                integerPartnerId
            ) ?: return

        // Unlike the self-live-up case, the dismiss intent here carries the parsed channel id when
        // there is one.
        val dismissPendingIntent = notificationIntentFactory.createDismissAction(
            context,
            notificationType,
            twitchNotificationId,
            channelId
        )

        // The channel id comes straight from the payload string, so it must match a registered
        // channel for the notification to appear on O and later. BigTextStyle lets long text
        // expand instead of being cut to one line.
        val builder = NotificationCompat.Builder(context, notificationChannel)
            .setSmallIcon(R.drawable.ic_twitch_glitch_uv_alpha_only)
            .setContentText(text)
            .setContentTitle(title)
            .setColor(
                ContextCompat.getColor(
                    context,
                    tv.twitch.android.core.ui.kit.resources.R.color.twitch_purple
                )
            )
            .setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setAutoCancel(true)
            .setContentIntent(notificationIntent)
            .setDeleteIntent(dismissPendingIntent)

        val reportIntent: PendingIntent? = notificationIntentFactory.createReportIntent(
            context,
            twitchNotificationId,
            notificationType,
            trackingArgument1,
            trackingArgument2,
            trackingArgument3,
            text
        )
        // The report action is added only when the factory produces a report intent.
        reportIntent?.let {
            builder.addAction(
                R.drawable.ic_report,
                context.getString(tv.twitch.android.core.strings.R.string.gcm_report),
                it
            )
        }
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))

        // With an image URL, posting is deferred to Glide's callbacks. On success the bitmap
        // becomes the large icon, and a failed load posts without it. The builder is captured and
        // built only when a callback runs.
        imageUrl?.let {
            try {
                Glide.with(context)
                    .asBitmap()
                    .load(it)
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(
                            resource: Bitmap,
                            transition: Transition<in Bitmap>?
                        ) {
                            builder.setLargeIcon(resource)
                            sendNotification(
                                notificationId = GENERIC_NOTIFICATION_ID,
                                notification = builder.build(),
                                tag = twitchNotificationId
                            )
                        }

                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            sendNotification(
                                notificationId = GENERIC_NOTIFICATION_ID,
                                notification = builder.build(),
                                tag = twitchNotificationId
                            )
                        }

                        // Nothing is posted from here. The notification has already been sent by
                        // onResourceReady or onLoadFailed.
                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
            } catch (ex: Exception) {
                // An exception thrown while setting up the Glide request is logged as non-fatal,
                // and the notification is still posted without an image.
                CrashReporterUtil.logNonFatalException(
                    ex,
                    tv.twitch.android.shared.notifications.impl.R.string.failure_adding_push_image
                )
                sendNotification(
                    notificationId = GENERIC_NOTIFICATION_ID,
                    notification = builder.build(),
                    tag = twitchNotificationId
                )
            }
        }
            ?: run {
                // Without an image URL the notification is posted immediately.
                sendNotification(
                    notificationId = GENERIC_NOTIFICATION_ID,
                    notification = builder.build(),
                    tag = twitchNotificationId
                )
            }
    }

    /**
     * Posting happens on the main thread with the application context rather than the caller's
     * context. Permission is checked at posting time, so a notification built without permission
     * is silently discarded. Exceptions from posting are caught here and handed to
     * CrashReporterUtil.
     */
    private fun sendNotification(notificationId: Int, notification: Notification, tag: String? = null) {
        ThreadUtil.runOnMainThread(Runnable {
            try {
                val context = ApplicationContext.instance.context
                val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
                if (notificationsPermissionsHelper.checkNotificationPermission(context)) {
                    notificationManagerCompat.notify(tag, notificationId, notification)
                }
            } catch (e: Exception) {
                CrashReporterUtil.throwDebugAndLogProd(
                    e,
                    tv.twitch.android.shared.notifications.impl.R.string.failure_trying_to_send_notifications
                )
            }
        })
    }

    /**
     * Cancels on the main thread with the caller's context. Because no tag is passed, it cannot
     * remove the tagged generic notifications.
     */
    private fun cancelNotification(context: Context, notificationId: Int) {
        ThreadUtil.runOnMainThread(Runnable {
            val notificationManagerCompat: NotificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.cancel(notificationId)
        })
    }

    /**
     * StreamStats requires a logged-in account. The standalone and channel-page story destinations
     * require permission to view briefs, and the creator-content story destination requires
     * permission to create them. Every other destination is allowed.
     */
    private fun isEligibleNotification(notificationDestination: NotificationDestination): Boolean {
        return when (notificationDestination) {
            NotificationDestination.StreamStats -> accountManager.isLoggedIn()
            NotificationDestination.StoryStandalone -> briefsEligibilityProvider.canViewBriefs()
            NotificationDestination.StoryChannelPage -> briefsEligibilityProvider.canViewBriefs()
            NotificationDestination.StoryCreatorContentPage -> briefsEligibilityProvider.canCreateBriefs()
            else -> true
        }
    }
}
