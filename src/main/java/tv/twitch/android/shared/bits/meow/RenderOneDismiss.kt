/*
 * Dismiss callback that pushes a DismissClicked view event to the delegate's event dispatcher on
 * each call.
 */
package tv.twitch.android.shared.bits.meow

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.Event.ViewEvent.DismissClicked

internal class RenderOneDismiss(
    private val delegate: MeowBitsPurchaseViewDelegate
) : () -> Unit {
    override fun invoke() =
        delegate.eventDispatcher.pushEvent(DismissClicked)
}
