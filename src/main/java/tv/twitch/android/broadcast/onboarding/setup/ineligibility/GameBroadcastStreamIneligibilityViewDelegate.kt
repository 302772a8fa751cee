/*
 * Inflates the ineligibility layout, shows the presenter's message in a text view, and turns
 * support-button clicks into a single event type for the presenter.
 */
package tv.twitch.android.broadcast.onboarding.setup.ineligibility

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent

class GameBroadcastStreamIneligibilityViewDelegate(
        context: Context,
        root: View
) : RxViewDelegate<GameBroadcastStreamIneligibilityPresenter.StreamIneligibilityViewModel, GameBroadcastStreamIneligibilityViewDelegate.Event>(context, root) {

    /**
     * Passes false for attachToRoot so the inflated view comes back unattached, and the fragment
     * returns it from onCreateView.
     */
    constructor(inflater: LayoutInflater, container: ViewGroup?) : this(
            inflater.context,
            inflater.inflate(R.layout.game_broadcast_stream_ineligibility_fragment, container, false)
    )

    private val messageText: TextView = findView(R.id.game_broadcast_stream_ineligibility_subtitle)
    private val supportButton: TextView = findView(R.id.game_broadcast_stream_ineligibility_support)

    init {
        // LinkMovementMethod lets the clickable spans in the rendered message respond to taps.
        // Without it, the links are displayed but do nothing.
        messageText.movementMethod = LinkMovementMethod.getInstance()
        supportButton.setOnClickListener { pushEvent(Event.GoToSupportClicked) }
    }

    override fun render(state: GameBroadcastStreamIneligibilityPresenter.StreamIneligibilityViewModel) {
        messageText.text = state.message
    }

    sealed class Event : ViewDelegateEvent {
        object GoToSupportClicked : Event()
    }

}
