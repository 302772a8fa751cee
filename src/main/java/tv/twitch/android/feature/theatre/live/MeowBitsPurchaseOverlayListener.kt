/*
 * Turns Meow bits purchase presenter events into theatre overlay requests pushed through the live
 * chat presenter. A show event displays the event's view delegate as an overlay, and a hide event
 * removes it.
 */
package tv.twitch.android.feature.theatre.live

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter
import tv.twitch.android.shared.theatre.data.pub.model.TheatreOverlayRequest

private class MeowBitsPurchaseOverlayListener(private val presenter: LiveChatPresenter) :
    (MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent) -> Unit {
    override fun invoke(it: MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent) {
        // The when is an expression with no else branch, so every event kind must map to a
        // request. Only the show event carries a view delegate to pass on.
        presenter.theatreOverlayRequestUpdater.pushUpdate(
            when (it) {
                is MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent.ShowRequested -> {
                    TheatreOverlayRequest.TheatreOverlayDisplayRequested(it.viewDelegate)
                }
                MeowBitsPurchasePresenter.MeowBitsPurchasePresenterEvent.HideRequested -> {
                    TheatreOverlayRequest.TheatreOverlayHideRequested
                }
            }
        )
    }
}
