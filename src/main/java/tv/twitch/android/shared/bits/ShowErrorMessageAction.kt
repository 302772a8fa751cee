package tv.twitch.android.shared.bits

/** An action to store the action to show an error message on the delegate. */
internal class ShowErrorMessageAction(
    private val error: String,
) : (BitsSpendingInfoViewDelegate) -> Unit {
    /**
     * The error string is forwarded as given, with no formatting or empty check.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.setErrorMessage(error)
    }
}
