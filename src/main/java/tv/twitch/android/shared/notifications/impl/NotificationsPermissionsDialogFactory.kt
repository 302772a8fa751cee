package tv.twitch.android.shared.notifications.impl

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Creates a dialog that will ask the user if they would like to enable push notifications.
 * If they confirm, the acceptListener will be called. If they deny, denyListener will be
 * called.
 */
class NotificationsPermissionsDialogFactory @Inject constructor() {

    /**
     * Each button runs its callback first and only then dismisses the dialog, so a callback still
     * sees the dialog showing. Closing the dialog by other means calls neither callback.
     */
    fun createDialog(
        activity: FragmentActivity,
        acceptListener: () -> Unit,
        denyListener: () -> Unit
    ) = TwitchAlertDialog.create(
        activity,
        title = activity.getString(R.string.notification_permission_title),
        message = activity.getString(R.string.notification_permission_body),
        primaryButtonModel = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.notification_permission_confirm),
            clickListener = {
                acceptListener()
                it.dismiss()
            }
        ),
        secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.notification_permission_deny),
            variant = Button.Variant.SECONDARY,
            clickListener = {
                denyListener()
                it.dismiss()
            }
        ),
    )
}
