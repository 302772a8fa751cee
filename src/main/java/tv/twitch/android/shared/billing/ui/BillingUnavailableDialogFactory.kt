/*
 * Builds a warning dialog with a single OK button but does not show it; the caller shows it and
 * learns of the dismissal through onDismiss, which is handed to the button's handler.
 */
package tv.twitch.android.shared.billing.ui

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Tells the user that Google Play billing can't be reached on this device.
 */
class BillingUnavailableDialogFactory @Inject constructor(private val activity: FragmentActivity) {
    /**
     * With cancelable false, the dialog is not meant to close on a back press or an outside tap,
     * which leaves the OK button as the way to close it.
     */
    fun createDialog(onDismiss: () -> Unit): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_warning,
            title = activity.getString(R.string.billing_unavailable_dialog_title),
            message = activity.getString(R.string.billing_unavailable_dialog_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok),
                clickListener = BillingUnavailableDialogDismissHandler(onDismiss)
            ),
            cancelable = false
        )
}
