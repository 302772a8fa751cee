/*
 * Builds the discard-confirmation alert dialog and turns its button clicks into a Flowable of
 * DiscardDialogEvent. Each button first dismisses the dialog and then pushes its event through one
 * shared dispatcher. As a result, every dialog this factory creates reports to the same stream.
 */
package tv.twitch.android.shared.stories.composition.dialogs

import androidx.fragment.app.FragmentActivity
import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.EventDispatcher
import tv.twitch.android.core.strings.R
import tv.twitch.android.models.dialog.TwitchAlertDialogButtonModel
import tv.twitch.android.shared.ui.elements.dialog.TwitchAlertDialog

class StoryDiscardDialogFactory @Inject constructor(private val activity: FragmentActivity) {

    sealed class DiscardDialogEvent {
        object ConfirmClicked : DiscardDialogEvent()
        object CancelClicked : DiscardDialogEvent()
    }

    /**
     * This is shared by all dialogs from this instance, so observers cannot tell which dialog a
     * click came from.
     */
    private val discardDialogEventDispatcher = EventDispatcher<DiscardDialogEvent>()

    fun observeDiscardDialogEventDispatcher(): Flowable<DiscardDialogEvent> {
        return discardDialogEventDispatcher.eventObserver()
    }

    /**
     * A new dialog and new button models are built on each call, and the confirm text is read with
     * getText so any styling is kept.
     */
    fun createDialog(): TwitchAlertDialog {
        return TwitchAlertDialog.create(
            activity = activity,
            title = activity.getText(R.string.creator_briefs_discard_dialog_title),
            message = activity.getText(R.string.creator_briefs_discard_dialog_description),
            primaryButtonModel = createPrimaryButtonModel(),
            secondaryButtonModel = createSecondaryButtonModel()
        )
    }

    private fun createPrimaryButtonModel() = TwitchAlertDialogButtonModel.Default(
        text = activity.getText(R.string.creator_briefs_discard_dialog_confirm_button_text),
        clickListener = {
            it.dismiss()
            discardDialogEventDispatcher.pushEvent(DiscardDialogEvent.ConfirmClicked)
        }
    )

    /**
     * The dialog is dismissed before the event is pushed, so observers see it already closing.
     */
    private fun createSecondaryButtonModel() = TwitchAlertDialogButtonModel.Default(
        text = activity.getString(R.string.cancel),
        clickListener = {
            it.dismiss()
            discardDialogEventDispatcher.pushEvent(DiscardDialogEvent.CancelClicked)
        }
    )

}
