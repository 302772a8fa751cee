/*
 * Wraps the flip-camera ImageView. Each click is pushed as the single FlipCameraButtonTapped event
 * that the presenter subscribes to. render writes the state's description onto the button as its
 * accessibility state description.
 */
package tv.twitch.android.shared.stories.camera.controls.flipcamera

import android.widget.ImageView

import androidx.core.view.ViewCompat

import javax.inject.Inject

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsFlipCameraButtonBinding

class StoriesCameraFlipCameraButtonViewDelegate @Inject constructor(
    binding: StoriesCameraControlsFlipCameraButtonBinding
) : RxViewDelegate<StoriesCameraFlipCameraButtonPresenter.State, StoriesCameraFlipCameraButtonViewDelegate.ViewEvent>(binding.root) {

    sealed class ViewEvent : ViewDelegateEvent {
        object FlipCameraButtonTapped : ViewEvent()
    }

    private val flipCameraButton: ImageView = binding.flipCameraButton

    init {
        flipCameraButton.setOnClickListener {
            pushEvent(ViewEvent.FlipCameraButtonTapped)
        }
    }

    override fun render(state: StoriesCameraFlipCameraButtonPresenter.State) {
        // A null description, from an unrecognised selector, is passed through as null.
        ViewCompat.setStateDescription(flipCameraButton, state.stateDescription)
    }
}
