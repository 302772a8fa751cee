package tv.twitch.android.shared.notifications.pub

import android.app.Activity
import android.content.Context
import androidx.fragment.app.FragmentActivity

/**
 * Checks the permission to post notifications, and asks for it where needed.
 */
interface INotificationsPermissionsHelper {
    fun checkNotificationPermission(context: Context): Boolean

    fun eligibleForPermissionsCheck(activity: FragmentActivity): Boolean

    /**
     * Returns whether a dialog was shown.
     */
    fun maybeShowPermissionsDialog(
        activity: FragmentActivity,
        fromNotificationInteraction: Boolean = false,
        checkDenied: Boolean = false,
        onlyOnce: Boolean = false
    ): Boolean

    fun showSystemNotificationsDisabledDialog(activity: Activity)
}
