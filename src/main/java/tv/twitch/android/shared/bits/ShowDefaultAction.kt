package tv.twitch.android.shared.bits

/** An action to store the action to show the default for empty state on the delegate. */
internal class ShowDefaultAction(
    private val learnMoreClickListener: () -> Unit,
) : (BitsSpendingInfoViewDelegate) -> Unit {
    /**
     * Forwards only the learn-more listener; this action carries no other state.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.showDefault(learnMoreClickListener)
    }
}
