package tv.twitch.android.shared.bits

import tv.twitch.android.shared.bits.cheermote.CheermotesHelper

/** An action to store the action to show that the balance is too low for a cheer on the delegate. */
internal class ShowBalanceTooLowForCheerAction(
    private val errorMessage: String,
    private val numBitsNeededToCheer: Int,
    private val numBitsPendingCheer: Int,
    private val helper: CheermotesHelper,
) : (BitsSpendingInfoViewDelegate) -> Unit {
    /**
     * The needed and pending bit counts are forwarded unchanged; this action neither compares nor
     * validates them before calling the delegate.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.showBalanceTooLowForCheer(errorMessage, numBitsNeededToCheer, numBitsPendingCheer, helper)
    }
}
