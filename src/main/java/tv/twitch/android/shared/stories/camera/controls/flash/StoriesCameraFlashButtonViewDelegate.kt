/*
 * Binds the flash button view. A click sends FlashButtonTapped to the presenter, and render
 * applies the presenter's icon and accessibility state description to the button.
 */
package tv.twitch.android.shared.stories.camera.controls.flash

import android.widget.ImageView
import androidx.core.view.ViewCompat
import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsFlashButtonBinding

class StoriesCameraFlashButtonViewDelegate @Inject constructor(
    binding: StoriesCameraControlsFlashButtonBinding
) : RxViewDelegate<StoriesCameraFlashButtonPresenter.State, StoriesCameraFlashButtonViewDelegate.ViewEvent>(
    binding.root
) {

    sealed class ViewEvent : ViewDelegateEvent {
        object FlashButtonTapped : ViewEvent()
    }

    private val flashButton: ImageView = binding.flashButton

    init {
        // Every click pushes the same event object. The view never changes its own icon; it waits
        // for the presenter's next state.
        flashButton.setOnClickListener { pushEvent(ViewEvent.FlashButtonTapped) }
    }

    override fun render(state: StoriesCameraFlashButtonPresenter.State) {
        flashButton.setImageResource(state.iconDrawableResId)
        // A null description clears the button's accessibility state description.
        ViewCompat.setStateDescription(flashButton, state.stateDescription)
    }
}
