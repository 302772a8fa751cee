package tv.twitch.android.broadcast.onboarding.config

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

/**
 * Builds the dialog that warns the chosen stream quality is above what the network test
 * recommends: edit goes back to the quality settings, confirm streams with the chosen quality.
 * Either button closes the dialog first.
 */
class StreamQualityWarningConfirmationDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    fun createDialog(onEditClicked: () -> Unit, onConfirmClicked: () -> Unit): TwitchAlertDialog =
        TwitchAlertDialog.create(
            activity = activity,
            title = activity.getText(R.string.stream_quality_warning_title),
            message = activity.getText(R.string.stream_quality_warning_message),
            primaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getText(R.string.stream_quality_warning_confirm),
                clickListener = {
                    it.dismiss()
                    onConfirmClicked()
                }
            ),
            secondaryButtonModel = TwitchAlertDialogButtonModel.Default(
                text = activity.getText(R.string.stream_quality_warning_edit),
                clickListener = {
                    it.dismiss()
                    onEditClicked()
                }
            )
        )
}
