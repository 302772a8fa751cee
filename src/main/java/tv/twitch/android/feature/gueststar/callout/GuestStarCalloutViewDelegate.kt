/*
 * Binds the callout's title and description strings from state. A tap on the dismiss icon is sent
 * to the presenter as CalloutDismissed.
 */
package tv.twitch.android.feature.gueststar.callout

import android.content.Context
import android.view.LayoutInflater

import tv.twitch.android.app.core.forceAccessibleTouchArea
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.gueststar.databinding.GuestStarCalloutBinding

class GuestStarCalloutViewDelegate(
    context: Context,
    private val viewBinding: GuestStarCalloutBinding = GuestStarCalloutBinding.inflate(
        LayoutInflater.from(context)
    ),
) : RxViewDelegate<GuestStarCalloutPresenter.State, GuestStarCalloutViewDelegate.CalloutDismissed>(viewBinding.root) {

    init {
        with(viewBinding) {
            // CalloutDismissed is a single object, so every tap emits the same event and carries
            // no data.
            guestStarCalloutDismissIcon.setOnClickListener { pushEvent(CalloutDismissed) }
            guestStarCalloutDismissIcon.forceAccessibleTouchArea()
        }
    }

    override fun render(state: GuestStarCalloutPresenter.State) {
        with(viewBinding) {
            // Each StringResource is turned into text against this view's context at render time.
            guestStarCalloutTitle.text = state.title.getString(context)
            guestStarCalloutDescription.text = state.description.getString(context)
        }
    }

    object CalloutDismissed : ViewDelegateEvent
}
