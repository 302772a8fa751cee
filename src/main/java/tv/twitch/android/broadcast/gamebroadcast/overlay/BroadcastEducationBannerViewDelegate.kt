/*
 * Sets a banner's text from the resource id passed in, sends a dismissal event when its dismiss
 * button is tapped, and shows or hides the whole view from the rendered State.
 */
package tv.twitch.android.broadcast.gamebroadcast.overlay

import android.view.View
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class BroadcastEducationBannerViewDelegate(view: View, val bannerMessageResId: Int) : RxViewDelegate<BroadcastEducationBannerViewDelegate.State, BroadcastEducationBannerViewDelegate.Event>(view) {

    data class State(val isVisible: Boolean) : ViewDelegateState
    sealed class Event : ViewDelegateEvent {
        object EducationBannerDismissed : Event()
    }

    private val educationBanner: TextView = view.findViewById(R.id.broadcast_overlay_controls_education)
    private val dismissButton: View  = view.findViewById(R.id.broadcast_overlay_controls_education_dismiss)

    init {
        educationBanner.setText(bannerMessageResId)
        // Tapping only emits the event. The banner stays on screen until the presenter renders a
        // State with isVisible false.
        dismissButton.setOnClickListener { pushEvent(Event.EducationBannerDismissed) }
    }

    override fun render(state: State) {
        setVisible(state.isVisible)
    }

}
