/*
 * Drives the camera and microphone permission step of onboarding. Taps on either button push an
 * event, and other code is expected to answer with State updates. render takes one state per
 * permission and swaps that row between its request button and its enabled indicator. The
 * constructor is private, so instances come only from create, which finds the view inside an
 * existing parent.
 */
package tv.twitch.android.broadcast.onboarding.irl

import android.content.Context
import android.view.View
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class EnablePermissionsViewDelegate private constructor(context: Context, view: View) : RxViewDelegate<EnablePermissionsViewDelegate.State, EnablePermissionsViewDelegate.Event>(context, view) {

    sealed class Event : ViewDelegateEvent {
        object EnableCameraClicked : Event()
        object EnableMicClicked : Event()
    }

    /**
     * Each state describes a single permission. One render call therefore updates one row and
     * leaves the other row as it was.
     */
    sealed class State : ViewDelegateState {
        class CameraEnabled(val isEnabled: Boolean) : State()
        class MicEnabled(val isEnabled: Boolean) : State()
    }

    private val cameraButton = findView<View>(R.id.camera_button)
    private val micButton = view.findViewById<View>(R.id.mic_button)

    private val cameraEnabled = view.findViewById<View>(R.id.camera_enabled)
    private val micEnabled = view.findViewById<View>(R.id.mic_enabled)

    init {
        cameraButton.setOnClickListener {
            pushEvent(Event.EnableCameraClicked)
        }

        micButton.setOnClickListener {
            pushEvent(Event.EnableMicClicked)
        }
    }

    /**
     * The when covers both sealed subclasses, so every State reaches one of the two setters.
     */
    override fun render(state: State) {
        when (state) {
            is State.CameraEnabled -> {
                setIsCameraEnabledState(state.isEnabled)
            }
            is State.MicEnabled -> {
                setIsMicEnabledState(state.isEnabled)
            }
        }
    }

    /**
     * For isEnabled = true, the button is disabled and INVISIBLE and the indicator is VISIBLE. For
     * false, the reverse holds. INVISIBLE keeps the space the view takes up, so the row does not
     * shift when it toggles.
     */
    private fun setIsCameraEnabledState(isEnabled: Boolean) {
        cameraButton.isEnabled = !isEnabled
        cameraButton.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
        cameraEnabled.visibility = if (!isEnabled) View.INVISIBLE else View.VISIBLE
    }

    /**
     * This follows the same rule as the camera row, applied to the mic button and its indicator.
     */
    private fun setIsMicEnabledState(isEnabled: Boolean) {
        micButton.isEnabled = !isEnabled
        micButton.visibility = if (isEnabled) View.INVISIBLE else View.VISIBLE
        micEnabled.visibility = if (!isEnabled) View.INVISIBLE else View.VISIBLE
    }

    companion object {
        /**
         * The delegate wraps enable_permissions_view, which must already be in the parent's
         * layout.
         */
        fun create(parent: View): EnablePermissionsViewDelegate {
            return EnablePermissionsViewDelegate(
                    parent.context,
                    parent.findViewById(R.id.enable_permissions_view)
            )
        }
    }
}
