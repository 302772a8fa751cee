/*
 * Draws the permission screen from the presenter's state and turns button taps into events. In
 * init, each of the two text buttons is wired to push its own event. Render sets both from the
 * state: once a permission is enabled, its button is disabled and shows an "enabled" label;
 * otherwise it stays tappable and shows an "enable" label.
 */
package tv.twitch.android.broadcast.onboarding.setup.permission

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R.string as CoreStrings

class GameBroadcastPermissionsViewDelegate(context: Context, rootView: View)
    : RxViewDelegate<GameBroadcastPermissionsPresenter.State, GameBroadcastPermissionsViewDelegate.Event>(context, rootView) {

    private val enableMicrophone: TextView = findView(R.id.broadcast_permissions_enable_microphone)
    private val enableOverlays: TextView = findView(R.id.broadcast_permissions_enable_overlays)

    /**
     * Inflates the layout without attaching it to the container, so the fragment can return it as
     * its content view.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?)
            : this(inflater.context, inflater.inflate(R.layout.game_broadcast_permissions, container, false))

    init {
        enableMicrophone.setOnClickListener { pushEvent(Event.EnableMicrophoneClicked) }
        enableOverlays.setOnClickListener { pushEvent(Event.EnableOverlaysClicked) }
    }

    override fun render(state: GameBroadcastPermissionsPresenter.State) {
        // A disabled view does not perform clicks, so no further event is pushed for a permission
        // that is already enabled.
        enableMicrophone.isEnabled = !state.isMicrophoneEnabled
        enableMicrophone.text = if (state.isMicrophoneEnabled) {
            context.getString(CoreStrings.microphone_enabled)
        } else {
            context.getString(CoreStrings.enable_microphone)
        }

        enableOverlays.isEnabled = !state.isOverlaysEnabled
        enableOverlays.text = if (state.isOverlaysEnabled) {
            context.getString(CoreStrings.overlays_enabled)
        } else {
            context.getString(CoreStrings.enable_overlays)
        }
    }

    sealed class Event : ViewDelegateEvent {
        object EnableMicrophoneClicked : Event()
        object EnableOverlaysClicked : Event()
    }
}
