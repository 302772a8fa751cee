/*
 * Builds an error dialog that lists the failed purchases by title and shows it at once; its OK
 * button closes the dialog and does nothing else.
 */
package tv.twitch.android.shared.billing.ui

import android.app.Activity
import javax.inject.Inject
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.billing.models.PurchaseSkuDetails
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Tells the user that purchases the back end revoked were not completed, naming them.
 */
class PurchaseFailedDialogPresenter @Inject constructor() {
    fun show(activity: Activity, purchases: Set<PurchaseSkuDetails>) {
        // Titles are joined in set order: purchases titled A and B give A, B, and an empty set
        // leaves the name list in the message empty.
        val names = purchases.joinToString(", ") { it.skuDetails.title }
        TwitchAlertDialog.create(
            activity,
            iconResId = R.drawable.ic_error,
            title = activity.getString(R.string.purchase_failed_dialog_title),
            message = activity.getString(R.string.purchase_failed_dialog_message, names),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(activity.getString(R.string.ok)) { it.dismiss() }
        ).show()
    }
}
