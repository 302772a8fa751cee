/*
 * Builds the confirmation dialog shown before a creator brief is deleted and reports confirmations
 * through a Flowable instead of a callback. createDialog takes the title and message from the
 * activity's resources and adds a delete button and a cancel button. Subscribers of
 * observeDialogConfirmed get Unit only when delete is clicked. Every dialog this factory creates
 * pushes to the same dispatcher, so one subscription sees confirmations from all of them.
 */
package tv.twitch.android.shared.creator.briefs.player.options.menu.deletedialog

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class CreatorBriefsDeleteBriefConfirmationDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * One dispatcher for each factory instance, created with it and shared by every dialog from
     * createDialog.
     */
    private val dialogConfirmedEventDispatcher = EventDispatcher<Unit>()
    fun observeDialogConfirmed(): Flowable<Unit> = dialogConfirmedEventDispatcher.eventObserver()

    /**
     * Each call builds a new dialog with new button models, but all of them feed the single
     * dispatcher above.
     */
    fun createDialog(): TwitchAlertDialog {
        return TwitchAlertDialog.create(
            activity = activity,
            title = activity.getText(R.string.creator_briefs_delete_confirmation_dialog_title),
            message = activity.getText(R.string.creator_briefs_delete_confirmation_dialog_message),
            primaryButtonModel = createPrimaryButtonModel(),
            secondaryButtonModel = createSecondaryButtonModel(),
        )
    }

    /**
     * The delete button uses the alert variant, and its listener dismisses the dialog it is given
     * before it pushes the confirmation event.
     */
    private fun createPrimaryButtonModel(): TwitchAlertDialogButtonModel.Default {
        return TwitchAlertDialogButtonModel.Default(
            text = activity.getText(R.string.delete),
            variant = Button.Variant.ALERT,
            clickListener = {
                it.dismiss()
                dialogConfirmedEventDispatcher.pushEvent(Unit)
            }
        )
    }

    /**
     * Cancel only dismisses the dialog and pushes no event, so observers of observeDialogConfirmed
     * see nothing when the user backs out.
     */
    private fun createSecondaryButtonModel(): TwitchAlertDialogButtonModel.Default {
        return TwitchAlertDialogButtonModel.Default(
            text = activity.getString(R.string.cancel),
            clickListener = {
                it.dismiss()
            }
        )
    }
}
