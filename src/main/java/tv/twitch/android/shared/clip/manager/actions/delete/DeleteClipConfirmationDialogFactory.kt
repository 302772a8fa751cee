/*
 * Builds the delete-clip confirmation alert dialog and exposes a stream of confirmations. A single
 * dispatcher is held per factory and fed by the Delete button of every dialog it creates.
 * Observers get Unit on each confirmation, and cancelling emits nothing. The title, message and
 * button labels come from string resources of the injected activity.
 */
package tv.twitch.android.shared.clip.manager.actions.delete

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.core.ui.kit.primitives.Button
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class DeleteClipConfirmationDialogFactory @Inject constructor(
    private val activity: FragmentActivity
) {
    /**
     * Shared by all dialogs from this factory, so observeDialogConfirmed() sees confirmations from
     * any of them.
     */
    private val dialogConfirmedEventDispatcher = EventDispatcher<Unit>()

    fun observeDialogConfirmed(): Flowable<Unit> = dialogConfirmedEventDispatcher.eventObserver()

    fun createDialog(): TwitchAlertDialog {
        return TwitchAlertDialog.create(
            activity,
            title = activity.getText(R.string.delete_clip_confirmation_dialog_title),
            message = activity.getText(R.string.delete_clip_confirmation_dialog_message),
            primaryButtonModel = createPrimaryButtonModel(),
            secondaryButtonModel = createSecondaryButtonModel()
        )
    }

    /**
     * The dialog is dismissed before the event is pushed, so it is closed by the time subscribers
     * such as the delete request run.
     */
    private fun createPrimaryButtonModel(): TwitchAlertDialogButtonModel.Default = TwitchAlertDialogButtonModel.Default(
        text = activity.getText(R.string.delete),
        variant = Button.Variant.ALERT,
        clickListener = {
            it.dismiss()
            dialogConfirmedEventDispatcher.pushEvent(Unit)
        }
    )

    /**
     * Cancel only dismisses, so no confirmation is emitted and no delete follows.
     */
    private fun createSecondaryButtonModel(): TwitchAlertDialogButtonModel.Default = TwitchAlertDialogButtonModel.Default(
        text = activity.getString(R.string.cancel),
        clickListener = { it.dismiss() }
    )
}
