/*
 * Inflates the overlay control buttons, turns their clicks into events and renders the presenter's
 * State onto the mic and swap-camera buttons. Events are split into Unthrottled and Throttled
 * groups so the presenter can rate-limit swap-camera taps separately. The broadcast button is not
 * drawn here: its container is handed to the presenter, which gives it to a nested button
 * presenter.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateContainer
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.toContainer
import tv.twitch.android.core.resources.R as CoreR
import tv.twitch.android.core.ui.kit.resources.R as KitR
import tv.twitch.android.shared.broadcast.R as SharedR

class BroadcastOverlayControlsViewDelegate(
    context: Context,
    view: View,
) : RxViewDelegate<BroadcastOverlayControlsPresenter.State, BroadcastOverlayControlsViewDelegate.Event>(context, view) {

    /**
     * This group stays empty here; the presenter fills it through getBroadcastButtonContainer
     * during attach.
     */
    private val broadcastButtonContainer: ViewDelegateContainer =
        findView<ViewGroup>(R.id.broadcast_button_container).toContainer()

    private val microphoneButton: ImageView = findView(R.id.microphone_toggle)
    /**
     * The chat icon is tinted white once at construction and never changed by render.
     */
    private val chatButton: ImageView =
        findView<ImageView>(R.id.chat_button).apply {
            imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    KitR.color.white
                )
            )
        }
    private val settingsButton: ImageView = findView(R.id.broadcast_settings_button)
    private val swapCameraButton: ImageView = findView(R.id.swap_camera_button)

    /**
     * The Unthrottled and Throttled subclasses are picked out by type in the presenter, so a new
     * event's group decides whether it is throttled.
     */
    sealed class Event : ViewDelegateEvent {
        sealed class Unthrottled : Event() {
            object MicrophoneToggled : Event.Unthrottled()
            object ChatButtonClicked : Event.Unthrottled()
            object SettingsButtonClicked : Event.Unthrottled()
        }

        sealed class Throttled : Event() {
            object SwapCameraClicked : Throttled()
        }
    }

    init {
        microphoneButton.setOnClickListener { pushEvent(Event.Unthrottled.MicrophoneToggled) }
        chatButton.setOnClickListener { pushEvent(Event.Unthrottled.ChatButtonClicked) }
        settingsButton.setOnClickListener { pushEvent(Event.Unthrottled.SettingsButtonClicked) }
        swapCameraButton.setOnClickListener { pushEvent(Event.Throttled.SwapCameraClicked) }
    }

    /**
     * Only the mic and swap-camera buttons depend on state; the chat and settings buttons are
     * static.
     */
    override fun render(state: BroadcastOverlayControlsPresenter.State) {
        updateMicrophoneButton(state.isMuted)
        swapCameraButton.visibilityForBoolean(state.isCameraActive)
    }

    fun getBroadcastButtonContainer(): ViewDelegateContainer = broadcastButtonContainer

    /**
     * Muted switches both the background and the icon, so the two always change together.
     */
    private fun updateMicrophoneButton(isMuted: Boolean) {
        if (isMuted) {
            microphoneButton.setBackgroundResource(SharedR.drawable.bg_control_button_inactive)
            microphoneButton.setImageResource(CoreR.drawable.ic_microphone_disabled)
        } else {
            microphoneButton.setBackgroundResource(SharedR.drawable.bg_broadcast_control_button)
            microphoneButton.setImageResource(CoreR.drawable.ic_microphone)
        }
    }
}
