/*
 * Shows the discard-changes alert dialog for a given activity and listener, as an injectable class
 * that callers can use instead of the dialog's static show call.
 */
package tv.twitch.android.settings

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.settings.editprofile.DiscardChangesAlertDialog

class DiscardDialogRouter @Inject constructor() {
    fun showDiscardDialog(
        activity: FragmentActivity,
        discardListener: DiscardChangesAlertDialog.DiscardListener
    ) {
        DiscardChangesAlertDialog.show(activity, discardListener)
    }
}
