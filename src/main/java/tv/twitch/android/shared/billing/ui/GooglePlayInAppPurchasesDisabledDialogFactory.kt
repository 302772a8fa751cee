/*
 * Builds a warning dialog with one OK button, whose handler gets onDismiss, but does not show it;
 * the caller shows it.
 */
package tv.twitch.android.shared.billing.ui

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Tells the user that purchases through Google Play are turned off in the app for now.
 */
class GooglePlayInAppPurchasesDisabledDialogFactory @Inject constructor(private val activity: FragmentActivity) {
    /**
     * Unlike the billing unavailable dialog, cancelable is not passed, so the dialog's default
     * applies; whether onDismiss runs when the dialog is cancelled some other way depends on that
     * handler.
     */
    fun createDialog(onDismiss: () -> Unit): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_warning,
            title = activity.getString(R.string.google_play_purchases_disabled_dialog_title),
            message = activity.getString(R.string.google_play_purchases_disabled_dialog_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                activity.getString(R.string.ok),
                clickListener = GooglePlayInAppPurchasesDisabledDismissHandler(onDismiss)
            )
        )
}
