/*
 * Builds a two-button alert dialog, using the injected activity for its context and strings. The
 * primary button runs the caller's onDismiss callback and then closes the dialog. The secondary,
 * cancel-labelled button only closes it.
 */
package tv.twitch.android.feature.creator.quick.action.raid.channel

import androidx.fragment.app.FragmentActivity
import javax.inject.Inject
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class RaidConfirmCancelDialogFactory @Inject constructor(
    private val activity: FragmentActivity,
) {
    /**
     * The dialog is returned, not shown, so the caller decides when to display it. onDismiss is
     * wired only into the primary button.
     */
    fun createDialog(onDismiss: () -> Unit): TwitchAlertDialog = TwitchAlertDialog.create(
        activity = activity,
        title = activity.getString(R.string.raid_confirm_cancel_dialog_title),
        message = activity.getString(R.string.raid_confirm_cancel_dialog_body),
        primaryButtonModel = createPrimaryButtonModel(onDismiss),
        secondaryButtonModel = createSecondaryButtonModel(),
    )

    /**
     * onDismiss runs before dialog.dismiss(), so the callback executes while the dialog is still
     * open.
     */
    private fun createPrimaryButtonModel(onDismiss: () -> Unit): TwitchAlertDialogButtonModel.Default = TwitchAlertDialogButtonModel.Default(
        text = activity.getString(R.string.raid_confirm_cancel_dialog_positive_button_label),
        clickListener = { dialog ->
            onDismiss()
            dialog.dismiss()
        },
    )

    /**
     * The SECONDARY variant styles this as the lesser choice; tapping it closes the dialog without
     * any callback.
     */
    private fun createSecondaryButtonModel(): TwitchAlertDialogButtonModel.Default = TwitchAlertDialogButtonModel.Default(
        text = activity.getString(R.string.cancel),
        variant = Button.Variant.SECONDARY,
        clickListener = { dialog -> dialog.dismiss() },
    )
}
