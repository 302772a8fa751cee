/*
 * Holds the photo picker layout and exposes its grid container so a presenter can place the grid
 * inside it. It also turns taps on the dismiss button into a DismissClicked event.
 */
package tv.twitch.android.shared.creator.briefs.photo.picker

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.creator.briefs.photo.picker.databinding.CreatorBriefsPhotoPickerBinding

class CreatorBriefsPhotoPickerViewDelegate @Inject constructor(binding: CreatorBriefsPhotoPickerBinding) :
    RxViewDelegate<ViewDelegateState, CreatorBriefsPhotoPickerViewDelegate.ViewEvent>(binding.root) {

    internal val photoPickerGridContainer: ViewDelegateContainer =
        binding.photoPickerGridContainer.toContainer()

    init {
        binding.dismissButton.setOnClickListener {
            pushEvent(ViewEvent.DismissClicked)
        }
    }

    /**
     * DismissClicked is the only event declared here; the presenter picks it out of the event
     * stream by its type.
     */
    sealed class ViewEvent : ViewDelegateEvent {
        object DismissClicked : ViewEvent()
    }
}
