/*
 * Shows a persistent overlay with a title and one action button, both set from string resource ids
 * in State, and reports taps on the button container as ActionButtonClicked.
 */
package tv.twitch.android.feature.theatre.watchparty.auth

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState
import tv.twitch.android.feature.theatre.R

class WatchPartyAuthOverlayViewDelegate(
    context: Context
) : RxViewDelegate<WatchPartyAuthOverlayViewDelegate.State, WatchPartyAuthOverlayViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(R.layout.prime_video_auth_overlay, null, false)
) {
    private val buttonContainer: View = findView(R.id.persistent_overlay_button)
    private val persistentOverlayTitle: TextView = findView(R.id.persistent_overlay_title)
    private val persistentOverlayButton: TextView = findView(R.id.persistent_overlay_button_label)

    init {
        // The whole button container, not only its label, takes the click; the listener is set
        // once for the view's lifetime.
        buttonContainer.setOnClickListener { pushEvent(Event.ActionButtonClicked) }
    }

    override fun render(state: State) {
        persistentOverlayTitle.setText(state.title)
        persistentOverlayButton.setText(state.buttonLabel)
    }

    sealed class Event : ViewDelegateEvent {
        object ActionButtonClicked : Event()
    }

    /**
     * Both fields are string resource ids, resolved by setText during render.
     */
    data class State(
        @StringRes val title: Int,
        @StringRes val buttonLabel: Int
    ) : ViewDelegateState
}
