package tv.twitch.android.shared.bits

import tv.twitch.android.shared.bits.cheermote.CheermotesHelper
import tv.twitch.android.shared.bits.cheermote.PendingCheerModel

/** An action to store the action to show a pending cheer that is being submitted on the delegate. */
internal class WarnUserOfTransactionAction(
    private val channelDisplayName: String,
    private val chatBitsList: PendingCheerModel,
    private val cheermotesHelper: CheermotesHelper,
) : (BitsSpendingInfoViewDelegate) -> Unit {

    /**
     * This maps to showSubmittingPendingCheer; the channel display name is passed along with the
     * pending cheer and its helper.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.showSubmittingPendingCheer(channelDisplayName, chatBitsList, cheermotesHelper)
    }
}
