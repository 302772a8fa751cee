/*
 * Binds the three compose buttons of the menu. Each click is forwarded as one ViewEvent object for
 * the presenter to handle, and render marks exactly one button selected for the given State.
 */
package tv.twitch.android.shared.creator.briefs.type.menu

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.creator.briefs.type.menu.BriefsTypeMenuPresenter.State
import tv.twitch.android.shared.creator.briefs.type.menu.databinding.BriefsTypeMenuBinding

/**
 * View delegate for the Briefs type menu.
 */
class BriefsTypeMenuViewDelegate(
    private val binding: BriefsTypeMenuBinding
) : RxViewDelegate<State, BriefsTypeMenuViewDelegate.ViewEvent>(binding.root) {

    init {
        binding.composeCameraButton.setOnClickListener {
            pushEvent(ViewEvent.ComposeCameraClicked)
        }
        binding.composeClipButton.setOnClickListener {
            pushEvent(ViewEvent.ComposeClipClicked)
        }
        binding.composeTextButton.setOnClickListener {
            pushEvent(ViewEvent.ComposeTextClicked)
        }
    }

    /**
     * The three checks are exclusive, so for State.Text only composeTextButton is selected and the
     * other two are cleared; a click alone changes nothing here until the presenter pushes a new
     * State.
     */
    override fun render(state: State) {
        binding.composeCameraButton.isSelected = state is State.Camera
        binding.composeClipButton.isSelected = state is State.Clip
        binding.composeTextButton.isSelected = state is State.Text
    }

    sealed class ViewEvent : ViewDelegateEvent {
        object ComposeCameraClicked : ViewEvent()
        object ComposeClipClicked : ViewEvent()
        object ComposeTextClicked : ViewEvent()
    }
}
