package tv.twitch.android.shared.bits.meow

import androidx.compose.runtime.MutableState

import tv.twitch.android.shared.bits.meow.MeowBitsPurchasePresenter.Event.ViewEvent.BitsLegalTextClicked
import tv.twitch.android.shared.bits.models.MeowIapBundleViewModel

/**
 * Reads the shared purchase state when clicked, so it sees the value set by the latest
 * recomposition.
 */
internal class RenderTwoLegalTextClick(
    private val bundleBeingPurchased: MutableState<MeowIapBundleViewModel?>,
    private val delegate: MeowBitsPurchaseViewDelegate
) : () -> Unit {
    override fun invoke() {
        // During a purchase attempt, clicking on the text should not prompt the legal pages.
        // Don't push the view event if the pending mutable state is non-null, which means that
        // we are currently purchasing.
        if (bundleBeingPurchased.value == null) {
            delegate.eventDispatcher.pushEvent(BitsLegalTextClicked)
        }
    }
}
