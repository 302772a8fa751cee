/*
 * Binds the text editor layout for the presenter. It exposes the navigation and actions areas as
 * containers the sub-presenters are shown in, and the Compose view the presenter fills with the
 * editable text field. A tap on the text container becomes a SubmitClicked event.
 */
package tv.twitch.android.shared.creator.briefs.text.editor

import androidx.compose.ui.platform.ComposeView

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.CreatorBriefsTextEditorBinding

class CreatorBriefsTextEditorViewDelegate(viewBinding: CreatorBriefsTextEditorBinding) :
    RxViewDelegate<CreatorBriefsTextEditorPresenter.State, CreatorBriefsTextEditorViewDelegate.Event>(
        viewBinding.root) {

    sealed class Event : ViewDelegateEvent {
        object SubmitClicked : Event()
    }

    internal val navigationContainer = ViewDelegateContainer(viewBinding.navigationContainer)
    internal val actionsContainer = ViewDelegateContainer(viewBinding.actionsContainer)
    internal val composeView: ComposeView = viewBinding.composeView

    init {
        // A tap anywhere on the text container submits the text, just like Done or closing the
        // keyboard.
        viewBinding.textContainer.setOnClickListener {
            pushEvent(Event.SubmitClicked)
        }
    }
}
