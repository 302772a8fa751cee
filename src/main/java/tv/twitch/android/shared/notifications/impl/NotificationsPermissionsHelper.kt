package tv.twitch.android.shared.notifications.impl

import android.Manifest.permission
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.app.core.AndroidVersion
import tv.twitch.android.core.activities.permissions.PermissionHelper
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.routing.routers.DialogRouter
import tv.twitch.android.shared.notifications.pub.INotificationsPermissionsHelper
import tv.twitch.android.shared.notifications.pub.IPushNotificationTracker
import tv.twitch.android.shared.preferences.AppSettingsManager

internal class NotificationsPermissionsHelper @Inject constructor(
    private val permissionHelperChecker: PermissionHelper.NoContextChecker,
    private val notificationsPermissionsDialogFactory: NotificationsPermissionsDialogFactory,
    private val appSettingsManager: AppSettingsManager,
    private val dialogRouter: DialogRouter,
    private val androidVersion: AndroidVersion,
    private val pushNotificationTracker: IPushNotificationTracker,
) : INotificationsPermissionsHelper {

    /**
     * Held in memory only, unlike the persisted flags in appSettingsManager, so it starts false
     * for every new instance.
     */
    private var hasDialogBeenShown: Boolean = false

    override fun checkNotificationPermission(context: Context): Boolean {
        // POST_NOTIFICATIONS only exists from Android 13.
        return if (androidVersion.atLeastTiramisu()) {
            ContextCompat.checkSelfPermission(
                context,
                permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        } else {
            // Pre-Android 13, notifications were not permissions-gated, so treat them as granted
            true
        }
    }

    /**
     * Returns whether the [INotificationsPermissionsHelper.maybeShowPermissionsDialog] method is expected to attempt to show a notifications
     * permissions dialog.
     *
     * Note that the permissions dialog may or may not actually be shown, depending on other checks. A false return value from this method
     * guarantees that no dialog will be shown.
     */
    override fun eligibleForPermissionsCheck(activity: FragmentActivity): Boolean {
        // Below Android 13 this is always false, so maybeShowPermissionsDialog never shows a
        // dialog there, since both of its paths require eligibility.
        if (androidVersion.atLeastTiramisu()) {
            return !permissionHelperChecker.hasNotificationsPermission(activity)
        } else {
            return false
        }
    }

    /**
     * Shows the notifications permissions dialog if required.
     *
     * @param activity Activity context to present the dialog in.
     * @param fromNotificationInteraction [Boolean] True if the permission request comes from a notification interaction.
     * @param checkDenied [Boolean] True if the notifications-disabled dialog may be shown when the permission is missing.
     * @param onlyOnce [Boolean] True if no dialog should be shown once one has already been shown.
     *
     * @return True if dialog was shown, false otherwise.
     */
    override fun maybeShowPermissionsDialog(
        activity: FragmentActivity,
        fromNotificationInteraction: Boolean,
        checkDenied: Boolean,
        onlyOnce: Boolean
    ): Boolean {
        // The once-only check runs before any other. Both dialog paths set the flag whatever
        // onlyOnce is, so an earlier call without onlyOnce still blocks a later call with it.
        if (onlyOnce && hasDialogBeenShown) return false
        // The request dialog takes precedence. The disabled dialog is considered only when the
        // request path declines and checkDenied is set.
        if (shouldShowPermissionRequest(activity, fromNotificationInteraction)) {
            showPermissionRequestDialog(activity)
            hasDialogBeenShown = true
            return true
        } else if (checkDenied && shouldShowPermissionWasDeniedDialog(activity)) {
            hasDialogBeenShown = true
            showSystemNotificationsDisabledDialog(activity)
            return true
        }
        return false
    }

    /**
     * Eligibility is checked first, so the rationale checks run only on Android 13 and later while
     * the permission is missing.
     */
    private fun shouldShowPermissionRequest(activity: FragmentActivity, fromNotificationInteraction: Boolean): Boolean =
        eligibleForPermissionsCheck(activity) && shouldShowRationale(activity, fromNotificationInteraction)

    /**
     * True when the in-app dialog has never been answered, or when the call comes from a
     * notification interaction.
     */
    private fun shouldShowRationale(activity: FragmentActivity, fromNotificationInteraction: Boolean): Boolean =
        shouldShowRationaleForFirstTime() || shouldShowRationaleForNotificationInteraction(fromNotificationInteraction, activity)

    /**
     * Returns whether the permissions rational should be shown, based on checking if it has been shown in the
     * past.
     */
    private fun shouldShowRationaleForFirstTime() = !appSettingsManager.hasSeenNotificationsPermissionDialog

    /**
     *  Returns whether the OS thinks we should show the rationale.
     */
    private fun systemThinksWeShouldShowRationale(activity: FragmentActivity) =
        permissionHelperChecker.shouldRequestNotificationsPermission(activity)

    /**
     * Returns whether the permissions rational should be shown, based on checking if the Notification
     * card was interacted with.
     */
    private fun shouldShowRationaleForNotificationInteraction(fromNotificationInteraction: Boolean, activity: FragmentActivity) =
        (fromNotificationInteraction &&
                ((!appSettingsManager.hasSeenNotificationsPermissionOSDialog) || systemThinksWeShouldShowRationale(activity)))

    private fun showPermissionRequestDialog(activity: FragmentActivity) {
        // Accepting marks both the in-app and OS dialogs as seen before the system request is
        // made. Declining marks only the in-app one, so a later call from a notification
        // interaction can still offer the rationale.
        notificationsPermissionsDialogFactory.createDialog(
            activity,
            acceptListener = {
                appSettingsManager.hasSeenNotificationsPermissionDialog = true
                appSettingsManager.hasSeenNotificationsPermissionOSDialog = true
                permissionHelperChecker.requestNotificationsPermission(activity)
            },
            denyListener = {
                appSettingsManager.hasSeenNotificationsPermissionDialog = true
            }
        ).show()
    }

    private fun shouldShowPermissionWasDeniedDialog(activity: FragmentActivity): Boolean =
        eligibleForPermissionsCheck(activity) && !permissionHelperChecker.hasNotificationsPermission(activity)

    /**
     * Show dialog telling the user that they may not get the best experience because Android Notifications are disabled. Directs the user to
     * the app settings page in order to enable Android Notifications.
     */
    override fun showSystemNotificationsDisabledDialog(activity: Activity) {
        val notifsAreOffStringId: Int
        val dismissStringId: Int
        // Settings.ACTION_APP_NOTIFICATION_SETTINGS exists from Android 8.0, so only there does
        // the button lead to system settings; earlier versions get different text and a plain
        // close button.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notifsAreOffStringId = R.string.android_notifications_off
            dismissStringId = R.string.go_to_system_settings
        } else {
            notifsAreOffStringId = R.string.android_notifications_off_2
            dismissStringId = R.string.close
        }

        val header = activity.getString(R.string.enable_android_notifications)
        val body = activity.getString(notifsAreOffStringId)

        val dismissButton = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(dismissStringId),
            clickListener = { dialog ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val intent = Intent().apply {
                        action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                        putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    }
                    activity.startActivity(intent)
                    dialog.dismiss()
                } else {
                    dialog.dismiss()
                }
            }
        )

        dialogRouter.showTwitchAlertDialog(
            activity,
            header,
            body,
            dismissButton
        )

        // Tracked on every call, including calls made directly through the interface rather than
        // via maybeShowPermissionsDialog.
        pushNotificationTracker.trackNotificationsDisabledDialogShown()
    }
}
