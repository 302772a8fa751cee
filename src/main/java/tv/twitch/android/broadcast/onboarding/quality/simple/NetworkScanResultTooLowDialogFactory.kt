package tv.twitch.android.broadcast.onboarding.quality.simple

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Builds the dialog that tells the network test measured too little bandwidth for a good stream;
 * its one button closes it.
 */
class NetworkScanResultTooLowDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    fun createDialog(): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getText(R.string.network_scan_result_too_low_title),
            message = activity.getText(R.string.network_scan_result_too_low_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getText(R.string.ok_confirmation),
                clickListener = { it.dismiss() }
            )
        )
}
