/*
 * Draws the guest call controls (swap camera, camera toggle, microphone toggle, end call) from the
 * presenter's State and turns taps into view events. render writes each button's on or off look
 * and its activated flag. The click listeners read that same activated flag to decide whether a
 * tap is forwarded. A view starts out not activated, so taps on the swap, camera and microphone
 * buttons do nothing useful until render has run.
 */
package tv.twitch.android.feature.gueststar.broadcast.controls

import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.annotation.StringRes
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.strings.R
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter.CallControlState
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter.Event
import tv.twitch.android.feature.gueststar.broadcast.controls.GuestStarControlsPresenter.State
import tv.twitch.android.feature.gueststar.databinding.GuestCallControlsBinding

class GuestStarControlsViewDelegate(context: Context, private val viewBinding: GuestCallControlsBinding) :
    RxViewDelegate<State, Event.View>(viewBinding.root) {

    init {
        viewBinding.swapCameraButton.setOnClickListener {
            // Taps on the swap button are dropped unless it is activated, and render activates it
            // only while the camera is on.
            if (viewBinding.swapCameraButton.isActivated) {
                pushEvent(Event.View.SwapCameraButtonClicked)
            }
        }
        viewBinding.cameraEnabledButton.setOnClickListener {
            // Unlike the microphone button, a camera tap while not activated still sends an event,
            // so the presenter can react to taps on the disabled control.
            if (viewBinding.cameraEnabledButton.isActivated) {
                pushEvent(Event.View.ToggleCameraEnabledButtonClicked)
            } else {
                pushEvent(Event.View.DisabledToggleCameraEnabledButtonClicked)
            }
        }
        viewBinding.microphoneEnabledButton.setOnClickListener {
            if (viewBinding.microphoneEnabledButton.isActivated) {
                pushEvent(Event.View.ToggleMicEnabledButtonClicked)
            }
        }
        viewBinding.endCallButton.setOnClickListener {
            pushEvent(Event.View.EndCallButtonClicked)
        }
    }

    override fun render(state: State) = viewBinding.run {
        // Swap camera is enabled by whether the camera is on, not by the camera's own enabled
        // flag.
        renderButtonEnabled(swapCameraButton, state.cameraState.isControlOn())
        renderButton(
            cameraEnabledButton,
            ControlContentDescription(
                controlOnDescription = R.string.disable_camera_content_description,
                controlOffDescription = R.string.enable_camera_content_description
            ),
            state.cameraState
        )
        renderButton(
            microphoneEnabledButton,
            ControlContentDescription(controlOnDescription = R.string.mute_microphone, controlOffDescription = R.string.unmute_microphone),
            state.microphoneState
        )
        endCallButton.visibilityForBoolean(state.isEndCallVisible)
    }

    private fun renderButton(view: ImageView, description: ControlContentDescription, state: CallControlState) {
        // The spoken label depends on the current on or off state, so it tells the user what a tap
        // will do.
        view.contentDescription = context.getString(
            if (state.isControlOn()) {
                description.controlOnDescription
            } else {
                description.controlOffDescription
            }
        )
        // isSelected carries on or off for the drawable, while isActivated carries enabled or
        // disabled for the click listeners, so the two flags can differ.
        view.isSelected = state.isControlOn()
        renderButtonEnabled(view, state.isControlEnabled())
    }

    private fun renderButtonEnabled(view: View, isEnabled: Boolean) {
        view.isActivated = isEnabled
        // Disabled buttons stay visible and clickable but are dimmed to 40 percent opacity.
        view.alpha = if (isEnabled) 1.0f else DISABLED_ALPHA
    }

    /**
     * Holds the two string resource ids a toggle switches between for its content description.
     */
    private data class ControlContentDescription(
            @StringRes val controlOnDescription: Int,
            @StringRes val controlOffDescription: Int
    )

    companion object {
        private const val DISABLED_ALPHA = 0.4f
    }
}
