/*
 * Builds the alert dialogs of the subscription pages, each a TwitchAlertDialog made from the
 * activity's string and icon resources. The informational alerts close themselves through an OK
 * button. The cancellation alerts instead hand their main button to a callback from the caller,
 * which receives the dialog as IDismissableView and decides when to close it. The confirmation and
 * success pairs differ in that the regular subscription versions also show an expiry date
 * formatted by formatDate, while the gift versions name only the channel.
 */
package tv.twitch.android.shared.subscriptions.dialog

import android.app.Activity
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.subscriptions.R
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * The alerts of the subscription pages: errors, an ineligible gift, and the steps of cancelling
 * a subscription or a gift.
 */
class SubscriptionAlertDialogFactory @Inject constructor() {

    /**
     * Has a single OK button that only dismisses; nothing is reported back to the caller.
     */
    fun createUnexpectedErrorDialog(activity: Activity): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_error,
            title = activity.getString(R.string.commerce_error_dialog_generic_title),
            message = activity.getString(R.string.commerce_error_dialog_generic_subtitle),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok)) { it.dismiss() }
        )

    /**
     * Same shape as the error alert, with the gift icon and the ineligibility text; OK only
     * dismisses.
     */
    fun createIneligibleGiftDialog(activity: Activity): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_gift,
            title = activity.getString(R.string.gift_ineligible_dialog_title),
            message = activity.getString(R.string.gift_ineligible_dialog_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok)) { it.dismiss() }
        )

    /**
     * The subscription stays active until expiresAt.
     */
    fun createCancelConfirmationDialog(
        activity: Activity,
        channelDisplayName: String,
        expiresAt: Date,
        onConfirm: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_warning,
            title = activity.getString(R.string.cancel_subscription),
            message = activity.getString(R.string.cancel_subscription_confirmation_message, channelDisplayName, formatDate(expiresAt)),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel_subscription), clickListener = onConfirm),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.close)) { it.dismiss() }
        )

    /**
     * Like the subscription confirmation but without an expiry date. The main button calls
     * onConfirm and does not dismiss itself, so the caller closes the dialog when done, while
     * Close only dismisses.
     */
    fun createCancelGiftConfirmationDialog(
        activity: Activity,
        channelDisplayName: String,
        onConfirm: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_warning,
            title = activity.getString(R.string.cancel_subscription),
            message = activity.getString(R.string.cancel_gift_subscription_confirmation_message, channelDisplayName),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.cancel_subscription), clickListener = onConfirm),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.close)) { it.dismiss() }
        )

    /**
     * No icon is passed, unlike the error and confirmation alerts. Both buttons go to the caller's
     * callbacks, so neither dismisses the dialog by itself.
     */
    fun createCanceledSuccessDialog(
        activity: Activity,
        channelDisplayName: String,
        expiresAt: Date,
        onDone: (IDismissableView) -> Unit,
        onMoreInfo: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.subscription_canceled_title),
            message = activity.getString(R.string.subscription_canceled_message, channelDisplayName, formatDate(expiresAt)),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok), clickListener = onDone),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.learn_more), clickListener = onMoreInfo)
        )

    /**
     * Has only one button, and it hands the dialog to onDone instead of dismissing it.
     */
    fun createGiftCanceledSuccessDialog(
        activity: Activity,
        channelDisplayName: String,
        onDone: (IDismissableView) -> Unit
    ): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity,
            title = activity.getString(R.string.subscription_canceled_title),
            message = activity.getString(R.string.gift_subscription_canceled_message, channelDisplayName),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok), clickListener = onDone)
        )

    /**
     * Uses the medium date style of the device's default locale, without the time of day.
     */
    private fun formatDate(date: Date): String = DateFormat.getDateInstance(DateFormat.MEDIUM).format(date)
}
