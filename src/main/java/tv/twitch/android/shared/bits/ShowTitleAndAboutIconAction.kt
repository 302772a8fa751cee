package tv.twitch.android.shared.bits

/** An action to store the action to show the title and about icon on the delegate. */
internal class ShowTitleAndAboutIconAction(
    private val aboutIconClickListener: () -> Unit,
) : (BitsSpendingInfoViewDelegate) -> Unit {

    /**
     * The same listener instance is handed to the delegate on every invocation.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.showTitleAndAboutIcon(aboutIconClickListener)
    }
}
