/*
 * Shows a title and an action button whose texts come from string resources in State, and reports
 * button taps as events. Callers render a State to set both texts and listen for events to react
 * to taps.
 */
package tv.twitch.android.shared.player.overlay

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateState

class GenericPersistentPlayerOverlayViewDelegate(
    context: Context,
    @LayoutRes layoutResId: Int = R.layout.generic_embedded_persistent_overlay
) : RxViewDelegate<GenericPersistentPlayerOverlayViewDelegate.State, GenericPersistentPlayerOverlayViewDelegate.Event>(
    context,
    LayoutInflater.from(context).inflate(layoutResId, null, false)
) {

    data class State(
        @StringRes val title: Int,
        @StringRes val buttonLabel: Int
    ) : ViewDelegateState

    sealed class Event : ViewDelegateEvent {
        object ActionButtonClicked : Event()
    }

    /**
     * Both views are looked up once at construction, so any layout passed in must contain both of
     * these ids.
     */
    private val persistentOverlayTitle: TextView = findView(R.id.persistent_overlay_title)
    private val persistentOverlayButton: TextView = findView(R.id.persistent_overlay_button)

    init {
        // The listener is set once in init, so every tap pushes ActionButtonClicked whatever State
        // was last rendered.
        persistentOverlayButton.setOnClickListener {
            pushEvent(Event.ActionButtonClicked)
        }
    }

    /**
     * Each call replaces both texts, so render can run again whenever the title or label changes.
     */
    override fun render(state: State) {
        persistentOverlayTitle.setText(state.title)
        persistentOverlayButton.setText(state.buttonLabel)
    }
}
