package tv.twitch.android.shared.account.connection.settings

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Builds the dialogs of the connections settings screen.
 */
class ConnectionsDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * Disconnect runs [onDisconnect] and closes the dialog; cancel only closes it. The dialog is
     * returned unshown.
     */
    fun createDisconnectConfirmationDialog(message: String, onDisconnect: () -> Unit): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity = activity,
            message = message,
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.confirm),
                clickListener = DisconnectConfirmedAction(onDisconnect)
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getString(R.string.cancel),
                clickListener = DismissDialogAction()
            )
        )
}
