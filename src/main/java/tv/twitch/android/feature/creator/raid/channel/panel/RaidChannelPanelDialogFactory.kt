/*
 * Builds alert dialogs for the raid channel panel, bound to the injected activity. One is an error
 * dialog that shows the given text with a single OK button. The other is a progress dialog with no
 * message or buttons that cannot be cancelled.
 */
package tv.twitch.android.feature.creator.raid.channel.panel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class RaidChannelPanelDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    fun createErrorDialog(errorText: String): TwitchAlertDialog {
        return TwitchAlertDialog.create(
            activity = activity,
            message = errorText,
            primaryButtonModel = createPrimaryButtonModel()
        )
    }

    fun createProgressDialog(): TwitchAlertDialog {
        // Only the activity and cancelable are passed, and cancelable is false, so closing this
        // dialog falls to the code that shows it.
        return TwitchAlertDialog.create(
            activity = activity,
            cancelable = false
        )
    }

    /**
     * The label comes from the shared core strings. The click listener dismisses whichever dialog
     * it is handed.
     */
    private fun createPrimaryButtonModel(): TwitchAlertDialogButtonModel.Default {
        return TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.ok_confirmation),
            clickListener = { dialog -> dialog.dismiss() }
        )
    }
}
