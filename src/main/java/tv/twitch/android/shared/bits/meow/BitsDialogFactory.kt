/*
 * Builds the generic commerce error dialog from localized title and subtitle strings, with one
 * close button; the activity supplies both the strings and the dialog host.
 */
package tv.twitch.android.shared.bits.meow

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class BitsDialogFactory @Inject constructor() {
    fun createGenericErrorDialog(activity: FragmentActivity): TwitchAlertDialog = TwitchAlertDialog.create(
        activity = activity,
        title = activity.getString(R.string.commerce_error_dialog_generic_title),
        subtitle = activity.getString(R.string.commerce_error_dialog_generic_subtitle),
        primaryButtonModel = TwitchAlertDialogButtonModel.Default(text = activity.getString(R.string.close)) { view ->
            view.dismiss()
        },
    )
}
