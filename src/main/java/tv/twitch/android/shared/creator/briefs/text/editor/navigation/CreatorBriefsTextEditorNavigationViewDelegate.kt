/*
 * Turns taps on the Done button into DoneClicked events on the delegate's event stream; the
 * delegate takes no view state of its own.
 */
package tv.twitch.android.shared.creator.briefs.text.editor.navigation

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.shared.creator.briefs.text.editor.databinding.TextEditorNavigationBinding
import tv.twitch.android.shared.creator.briefs.text.editor.navigation.CreatorBriefsTextEditorNavigationEventDispatcher.CreatorBriefsTextEditorNavigationEvent

/**
 * The text editor's top bar: its Done button.
 */
class CreatorBriefsTextEditorNavigationViewDelegate(
    binding: TextEditorNavigationBinding
) : RxViewDelegate<ViewDelegateState, CreatorBriefsTextEditorNavigationEvent>(binding.root) {
    init {
        // The listener is set once, at construction, and every tap pushes the same event, so
        // repeated taps reach subscribers as repeated events.
        binding.doneButton.setOnClickListener { pushEvent(CreatorBriefsTextEditorNavigationEvent.DoneClicked) }
    }
}
