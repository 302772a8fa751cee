package tv.twitch.android.shared.bits

import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel

/** An action to store the action to show a pending cheer on the delegate. */
internal class ShowValidPendingCheerAction(
    private val chatBitsList: PendingCheerModel,
    private val helper: CheermotesHelper,
) : (BitsSpendingInfoViewDelegate) -> Unit {

    /**
     * No validation happens here; the pending cheer and helper are forwarded exactly as captured
     * at construction.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.showValidPendingCheer(chatBitsList, helper)
    }
}
