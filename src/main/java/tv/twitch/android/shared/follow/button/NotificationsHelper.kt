/*
 * Decides whether a follow-related action should first show a notifications dialog, and returns
 * whether it did. The checks run in a fixed order and stop at the first one that shows a dialog:
 * the runtime permission prompt from notificationsPermissionsHelper, then system-level
 * notification state, then the account's push-notification preference. systemNotificationsEnabled
 * combines the app-wide notification switch with the state of the live push channel.
 */
package tv.twitch.android.shared.follow.button

import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.models.settings.SettingsDestination
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.routing.routers.SettingsRouter
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.pub.PushNotificationChannel

class NotificationsHelper @Inject constructor(
    private val activity: FragmentActivity,
    private val dialogRouter: DialogRouter,
    private val settingsRouter: SettingsRouter,
    private val twitchAccountManager: TwitchAccountManager,
    private val notificationsPermissionsHelper: INotificationsPermissionsHelper,
) {
    /**
     * True only when app notifications are enabled and, on API 26 and up, the live channel is not
     * set to IMPORTANCE_NONE. A live channel that is missing counts as enabled, because null
     * importance does not equal IMPORTANCE_NONE.
     */
    val systemNotificationsEnabled: Boolean
        get() {
            val notificationManager = NotificationManagerCompat.from(activity)
            var channelEnabled = true

            // Notification channels exist only from Android O, so older versions rely on the
            // app-wide switch alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val liveChannel = notificationManager.notificationChannels
                    .find { it.id == PushNotificationChannel.LIVE_CHANNEL_ID.id }
                channelEnabled = (liveChannel?.importance != NotificationManager.IMPORTANCE_NONE)
            }

            return notificationManager.areNotificationsEnabled() && channelEnabled
        }

    /**
     * Returns true when any dialog was shown and false when nothing blocks notifications.
     */
    fun showDialogIfNotificationsDisabled(): Boolean =
        when {
            // If the permissions helper reports that it showed its dialog, that takes precedence
            // and no other dialog is shown.
            notificationsPermissionsHelper.maybeShowPermissionsDialog(
                activity, true, true
            ) -> {
                true
            }
            !systemNotificationsEnabled -> {
                notificationsPermissionsHelper.showSystemNotificationsDisabledDialog(activity)
                true
            }
            // Reached only when system notifications are on. If the account-level push setting is
            // off, the dialog's button opens the push notification settings and dismisses the
            // dialog.
            !twitchAccountManager.getPushNotificationsEnabled() -> {
                dialogRouter.showTwitchAlertDialog(
                    activity = activity,
                    title = null,
                    subText = activity.getString(R.string.notification_on_global_off),
                    primaryAction = TwitchAlertDialogButtonModel.Default(
                        text = activity.getString(R.string.go_to_system_settings),
                        clickListener = { it: IDismissableView ->
                            settingsRouter.showSettings(activity, SettingsDestination.PushNotifications)
                            it.dismiss()
                        }
                    )
                )
                true
            }
            else -> false
        }
}
