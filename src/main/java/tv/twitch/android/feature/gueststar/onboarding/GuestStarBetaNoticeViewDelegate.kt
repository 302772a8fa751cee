/*
 * Displays the beta notice layout and pushes ContinueToBetaClicked when its button is tapped; it
 * has nothing to render.
 */
package tv.twitch.android.feature.gueststar.onboarding

import android.content.Context
import android.view.LayoutInflater
import tv.twitch.android.core.mvp.viewdelegate.RxViewDelegate
import tv.twitch.android.core.mvp.viewdelegate.ViewDelegateEvent
import tv.twitch.android.feature.gueststar.databinding.BetaNoticeLayoutBinding

class GuestStarBetaNoticeViewDelegate constructor(
    context: Context,
    viewBinding: BetaNoticeLayoutBinding = BetaNoticeLayoutBinding.inflate(LayoutInflater.from(context))
) : RxViewDelegate<GuestStarBetaNoticePresenter.State, GuestStarBetaNoticeViewDelegate.ContinueToBetaClicked>(viewBinding.root) {

    init {
        viewBinding.betaNoticeButton.setOnClickListener {
            pushEvent(ContinueToBetaClicked)
        }
    }

    /**
     * The presenter's State object has no fields, so there is nothing to draw.
     */
    override fun render(state: GuestStarBetaNoticePresenter.State) {
        // NO-OP
    }

    object ContinueToBetaClicked : ViewDelegateEvent
}
