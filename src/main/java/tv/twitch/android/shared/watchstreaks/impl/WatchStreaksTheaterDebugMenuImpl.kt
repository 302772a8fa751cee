/*
 * Provides the entry points to the watch-streak theater debug menu. One is an ongoing notification
 * that opens the primary activity toward the debug destination; the other shows the debug dialog
 * directly. Creating the notification and showing the menu both return early unless debug config
 * is enabled, while hiding always runs. Posting and cancelling are pushed to the main thread and
 * share NOTIFICATION_ID, so hideDebugNotification removes what createAndShowDebugNotification
 * posted.
 */
package tv.twitch.android.shared.watchstreaks.impl

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.ApplicationContext
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.ui.kit.resources.R as TwitchCoreR
import tv.twitch.android.provider.primary.fragment.activity.PrimaryFragmentActivityType
import tv.twitch.android.routing.Destinations
import tv.twitch.android.shared.notifications.impl.NotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.impl.R
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksDebugPreferences
import tv.twitch.android.shared.watchstreaks.pub.WatchStreaksTheaterDebugMenu
import tv.twitch.android.util.ThreadUtil
import tv.twitch.android.util.getPendingIntentForActivity

internal class WatchStreaksTheaterDebugMenuImpl @Inject constructor(
    private val context: Context,
    private val buildConfigUtil: BuildConfigUtil,
    private val debugPrefs: WatchStreaksDebugPreferences,
    private val notificationsPermissionsHelper: NotificationsPermissionsHelper,
    private val primaryFragmentActivityType: PrimaryFragmentActivityType,
) : WatchStreaksTheaterDebugMenu {

    companion object {
        const val INTENT_ACTION = "tv.twitch.android.shared.watchstreaks.impl.watchstreaksdebugmenu"
        /**
         * Shared by create and hide. Posting again with the same id replaces the existing
         * notification instead of adding a second one.
         */
        const val NOTIFICATION_ID = 12800
    }

    override fun isTheaterDebugMenuEnabled(): Boolean = debugPrefs.theaterDebugMenuEnabled

    override fun createAndShowDebugNotification() {
        if (!buildConfigUtil.isDebugConfigEnabled()) return

        // setOngoing keeps the notification from being swiped away, and tapping it fires the
        // PendingIntent built by getDialogMenuIntent.
        val notification = NotificationCompat
            .Builder(context, PushNotificationChannel.DEBUG_CHANNEL_ID.id)
            .setSmallIcon(TwitchCoreR.drawable.flame)
            .setContentTitle("Twitch: Watch Streaks Debug")
            .setColor(ContextCompat.getColor(context, TwitchCoreR.color.twitch_purple))
            .setOngoing(true)
            .setContentIntent(getDialogMenuIntent(context))
            .build()

        sendNotification(NOTIFICATION_ID, notification)
    }

    override fun hideDebugNotification() {
        // Cancellation does not check the debug config, and cancelling an id that is not showing
        // has no effect.
        ThreadUtil.runOnMainThread {
            val notificationManagerCompat = NotificationManagerCompat.from(context)
            notificationManagerCompat.cancel(NOTIFICATION_ID)
        }
    }

    /**
     * The extra carries the Destinations enum ordinal, so reordering Destinations changes which
     * destination this value names.
     */
    private fun getDialogMenuIntent(context: Context): PendingIntent {
        val intent = primaryFragmentActivityType.createPrimaryActivityIntent(context).apply {
            action = INTENT_ACTION
            putExtra("destinationOrdinal", Destinations.WatchStreaksTheaterDebug.ordinal)
        }

        // The fixed requestCode 0 together with FLAG_UPDATE_CURRENT makes a repeat call update the
        // extras of the existing matching PendingIntent instead of creating another.
        return getPendingIntentForActivity(
            context,
            requestCode = 0,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    private fun sendNotification(
        id: Int,
        notification: Notification,
        tag: String? = null
    ) {
        // Posting happens only when the notification permission check passes; otherwise nothing is
        // shown and nothing is reported. Any exception is passed to CrashReporterUtil with the
        // shared failure string.
        ThreadUtil.runOnMainThread {
            try {
                // Uses the application context for the manager and the permission check, while the
                // builder above used the injected context.
                with(ApplicationContext.instance.context) {
                    val notificationManagerCompat = NotificationManagerCompat.from(this)
                    if (notificationsPermissionsHelper.checkNotificationPermission(context = this)) {
                        notificationManagerCompat.notify(tag, id, notification)
                    }
                }
            } catch (exception: Exception) {
                CrashReporterUtil.throwDebugAndLogProd(
                    exception,
                    R.string.failure_trying_to_send_notifications
                )
            }
        }
    }

    /**
     * No existing dialog with this tag is looked up first, so each call adds a new dialog
     * instance.
     */
    override fun showMenu(activity: FragmentActivity) {
        if (!buildConfigUtil.isDebugConfigEnabled()) return

        WatchStreaksTheaterDebugDialogFragment()
            .show(activity.supportFragmentManager, "WatchStreaksTheaterDebugDialogFragment")
    }
}
