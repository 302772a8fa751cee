/*
 * Binds the Stories camera controls layout and exposes four of its views as containers, into which
 * the controls presenter places the countdown, capture, flash and flip camera child views. It
 * renders no state of its own and emits no events, and only code in this module can read the
 * slots.
 */
package tv.twitch.android.shared.stories.camera.controls

import javax.inject.Inject
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.shared.stories.camera.databinding.StoriesCameraControlsBinding

class StoriesCameraControlsViewDelegate @Inject constructor(binding: StoriesCameraControlsBinding) :
    RxViewDelegate<ViewDelegateState, ViewDelegateEvent>(binding.root) {
    /**
     * Each container wraps one binding view and is built once, when the delegate is constructed.
     */
    internal val countdownTimerContainer: ViewDelegateContainer = binding.countdownTimerContainer.toContainer()
    internal val captureButtonContainer: ViewDelegateContainer = binding.captureButtonContainer.toContainer()
    internal val flashButtonContainer: ViewDelegateContainer = binding.flashButtonContainer.toContainer()
    internal val flipCameraButtonContainer: ViewDelegateContainer = binding.flipCameraButtonContainer.toContainer()
}
