/*
 * Binds the picker layout, exposes the container where the presenter places the background options
 * grid, and turns dismiss-button taps into DismissClicked events that the presenter answers by
 * hiding the sheet.
 */
package tv.twitch.android.shared.stories.background.canvas.picker

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.stories.background.canvas.picker.databinding.StoriesCanvasBackgroundPickerBinding

class StoriesCanvasBackgroundPickerViewDelegate @Inject constructor(
    binding: StoriesCanvasBackgroundPickerBinding
) : RxViewDelegate<ViewDelegateState, StoriesCanvasBackgroundPickerViewDelegate.ViewEvent>(binding.root) {

    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
    }

    /**
     * The presenter passes this container to the grid presenter on each attach.
     */
    internal val backgroundOptionsContainer: ViewDelegateContainer =
        binding.backgroundOptionsContainer.toContainer()

    init {
        // The tap only pushes an event; the hiding is done by whatever observes it.
        binding.dismissButton.setOnClickListener {
            pushEvent(ViewEvent.DismissClicked)
        }
    }
}
