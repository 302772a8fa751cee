/*
 * Binds the selection layout and turns clicks on the two option rows and on the guidelines link
 * into Event objects for the presenter. Rendering a State changes only the real-life row: its
 * enabled flag, its arrow's visibility and its description text. The games row is never changed by
 * render.
 */
package tv.twitch.android.broadcast.onboarding.selection

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import tv.twitch.android.app.core.visibilityForBoolean
import tv.twitch.android.broadcast.R
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.R as StringsR
import tv.twitch.android.shared.ui.elements.span.handleClickableSpans

class BroadcastSelectionViewDelegate(context: Context, root: View) :
    RxViewDelegate<BroadcastSelectionPresenter.State, BroadcastSelectionViewDelegate.Event>(context, root) {

    sealed class Event : ViewDelegateEvent {
        object CommunityGuidelinesClicked : Event()
        object StreamIrlClicked : Event()
        object StreamGamesClicked : Event()
    }

    private val guidelinesTextView: TextView
    private val streamIrlButton: ViewGroup
    private val streamIrlDescription: TextView
    private val streamIrlArrow : ImageView
    private val streamGamesButton : ViewGroup

    init {
        // Each cast throws if the id is missing from the layout or names a view of another type.
        guidelinesTextView = root.findViewById(R.id.follow_community_guidelines) as TextView
        streamIrlButton = root.findViewById(R.id.stream_irl) as ViewGroup
        streamIrlDescription = root.findViewById(R.id.stream_irl_description) as TextView
        streamIrlArrow = root.findViewById(R.id.stream_irl_arrow) as ImageView
        streamGamesButton = root.findViewById(R.id.stream_games) as ViewGroup

        // A row disabled by render gets no click from touch, so no event is pushed for it.
        streamIrlButton.setOnClickListener { pushEvent(Event.StreamIrlClicked) }
        streamGamesButton.setOnClickListener { pushEvent(Event.StreamGamesClicked) }

        // The guidelines string may hold several clickable spans. Only one whose url equals the
        // guidelines address pushes an event; other links do nothing here. The presenter then
        // opens that same address.
        guidelinesTextView.handleClickableSpans(
                context.getString(StringsR.string.follow_community_guidelines)) { url ->
            if (url == "https://www.twitch.tv/p/legal/community-guidelines/") {
                pushEvent(Event.CommunityGuidelinesClicked)
            }
        }
    }

    /**
     * For example, State(false) disables the row, hides the arrow through visibilityForBoolean and
     * shows the disabled description. State(true) reverses all three.
     */
    override fun render(state: BroadcastSelectionPresenter.State) {
        streamIrlButton.isEnabled = state.isIrlBroadcastingEnabled
        visibilityForBoolean(streamIrlArrow, state.isIrlBroadcastingEnabled)

        streamIrlDescription.text = if(state.isIrlBroadcastingEnabled) {
            context.getString(StringsR.string.broadcast_stream_irl_description)
        } else {
            context.getString(StringsR.string.broadcast_stream_irl_disabled_description)
        }
    }

    companion object
}
