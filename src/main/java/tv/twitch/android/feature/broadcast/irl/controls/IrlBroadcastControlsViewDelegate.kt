/*
 * Binds the IRL broadcast controls layout. Each of the four buttons forwards its click as a View
 * event to the presenter, and render maps the presenter's State onto the button icons and
 * visibility.
 */
package tv.twitch.android.feature.broadcast.irl.controls

import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.resources.R
import tv.twitch.android.feature.broadcast.irl.databinding.IrlBroadcastControlsBinding

class IrlBroadcastControlsViewDelegate(private val binding: IrlBroadcastControlsBinding) :
        RxViewDelegate<IrlBroadcastControlsPresenter.State, IrlBroadcastControlsPresenter.Event.View>(binding.root) {

    init {
        // Clicks carry no data; the presenter works out the new mute value from its own state.
        binding.microphoneButton.setOnClickListener { pushEvent(IrlBroadcastControlsPresenter.Event.View.ToggleMuteClicked) }
        binding.swapCameraButton.setOnClickListener { pushEvent(IrlBroadcastControlsPresenter.Event.View.SwapCameraClicked) }
        binding.switchSceneButton.setOnClickListener { pushEvent(IrlBroadcastControlsPresenter.Event.View.SwitchSceneClicked) }
        binding.actionOverflowButton.setOnClickListener { pushEvent(IrlBroadcastControlsPresenter.Event.View.ActionOverflowButtonClicked) }
    }

    /**
     * Called with each new State. The microphone icon follows isMuted. The swap-camera button
     * follows isSwapCameraVisible, which the presenter clears when a non-chatting scene arrives.
     * The switch-scene button shows only when the BRB scene flag is enabled.
     */
    override fun render(state: IrlBroadcastControlsPresenter.State) {
        updateMicrophoneButton(state.isMuted)
        binding.swapCameraButton.visibilityForBoolean(state.isSwapCameraVisible)
        binding.switchSceneButton.visibilityForBoolean(state.isBrbSceneEnabled)
    }

    /**
     * The icon reflects the muted state directly; for example, isMuted true gives the disabled
     * microphone drawable.
     */
    private fun updateMicrophoneButton(isMuted: Boolean) {
        if (isMuted) {
            binding.microphoneButton.setImageResource(R.drawable.ic_microphone_disabled)
        } else {
            binding.microphoneButton.setImageResource(R.drawable.ic_microphone)
        }
    }
}
