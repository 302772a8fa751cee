/*
 * Builds three TwitchAlertDialogs from the activity's string resources: a generic error, a
 * confirmation before cancelling Turbo, and a notice once it is cancelled. Both cancellation
 * dialogs put the expiry date into their message, formatted the same way. Callers get each dialog
 * back. Only the OK on the error dialog and the Close on the confirmation dismiss the dialog
 * themselves. The confirm, done and more-info buttons hand the dismissable view to the caller's
 * callback, so the caller chooses whether to close the dialog.
 */
package tv.twitch.android.shared.turbo

import android.app.Activity
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * The alerts of the Turbo page: an unexpected error, and the steps of cancelling the Turbo
 * subscription (confirm, then done).
 */
class TurboAlertDialogFactory @Inject constructor() {

    /**
     * The OK button dismisses the dialog, then runs onDismiss.
     */
    fun createUnexpectedErrorDialog(activity: Activity, onDismiss: () -> Unit): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = tv.twitch.android.shared.subscriptions.R.drawable.ic_error,
            title = activity.getString(R.string.commerce_error_dialog_generic_title),
            message = activity.getString(R.string.commerce_error_dialog_generic_subtitle),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok)) {
                // Dismisses before calling back, so onDismiss runs after the dialog has been asked
                // to close.
                it.dismiss()
                onDismiss()
            }
        )

    /**
     * The subscription stays active until expiresAt.
     */
    fun createCancelConfirmationDialog(
        activity: Activity,
        expiresAt: Date,
        onConfirm: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = tv.twitch.android.shared.subscriptions.R.drawable.ic_warning,
            title = activity.getString(R.string.cancel_subscription),
            message = activity.getString(
                R.string.cancel_subscription_confirmation_message,
                activity.getString(R.string.turbo),
                formatDate(expiresAt)
            ),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel_subscription), clickListener = onConfirm),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.close)) { it.dismiss() }
        )

    /**
     * Shown once the cancellation is done. Neither button closes the dialog here: each passes it
     * to its callback, so the callback decides whether to dismiss it.
     */
    fun createCanceledSuccessDialog(
        activity: Activity,
        expiresAt: Date,
        onDone: (IDismissableView) -> Unit,
        onMoreInfo: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.subscription_canceled_title),
            message = activity.getString(
                R.string.subscription_canceled_message,
                activity.getString(R.string.turbo),
                formatDate(expiresAt)
            ),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok), clickListener = onDone),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.learn_more), clickListener = onMoreInfo)
        )

    /**
     * Uses the device's default locale and time zone at MEDIUM length, so the same expiry date
     * reads differently from one user's settings to another's.
     */
    private fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}
