/*
 * Binds the call-end layout: it renders the host's display name into the navigate button and turns
 * button clicks into a ChannelNavigateClicked event for the presenter. Two ConstraintSets are
 * cloned once, from the portrait and landscape layouts. One of them is applied to the root
 * ConstraintLayout at creation and again after each configuration change, so the same views
 * rearrange without being inflated again.
 */
package tv.twitch.android.feature.gueststar.broadcast.callend

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import tv.twitch.android.app.core.Experience
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.core.strings.DisplayNameFormatter
import tv.twitch.android.feature.gueststar.R
import tv.twitch.android.core.strings.R as StringsR

class GuestStarCallEndViewDelegate(view: View) :
    RxViewDelegate<GuestStarCallEndPresenter.State, GuestStarCallEndViewDelegate.Event>(view) {

    private val parentLayout: ConstraintLayout = view.findViewById(R.id.guest_star_end_call_layout)
    private val channelNavigateButton: TextView = view.findViewById(R.id.guest_star_end_call_channel_navigate)

    /**
     * Copies only the constraints of each layout file. Applying them later repositions views in
     * parentLayout by matching view ids, so those ids must agree across the layouts.
     */
    private val portraitConstraints = ConstraintSet().apply {
        clone(context, R.layout.guest_star_call_end_fragment_port)
    }
    private val landscapeContraints = ConstraintSet().apply {
        clone(context, R.layout.guest_star_call_end_fragment_land)
    }

    init {
        channelNavigateButton.setOnClickListener {
            pushEvent(Event.ChannelNavigateClicked)
        }
        setConstraintsForExp()
    }

    override fun render(state: GuestStarCallEndPresenter.State) {
        // Builds the name from both displayName and userName, and the result fills the placeholder
        // in the button's string resource.
        val displayName = DisplayNameFormatter.internationalizedDisplayName(
            context,
            state.hostChannel.displayName,
            state.hostChannel.userName
        )
        channelNavigateButton.text = context.getString(
            StringsR.string.guest_star_end_call_channel_navigate,
            displayName
        )
    }

    override fun onConfigurationChanged() {
        super.onConfigurationChanged()
        // Without this, the constraints chosen in init would remain after a rotation.
        setConstraintsForExp()
    }

    private fun setConstraintsForExp() {
        if (Experience.isLandscape(context)) {
            landscapeContraints.applyTo(parentLayout)
        } else {
            portraitConstraints.applyTo(parentLayout)
        }
    }

    sealed class Event : ViewDelegateEvent {
        object ChannelNavigateClicked : Event()
    }
}
