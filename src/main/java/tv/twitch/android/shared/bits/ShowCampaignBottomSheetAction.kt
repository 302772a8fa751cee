package tv.twitch.android.shared.bits

/** An action to request the campaign bottom sheet for the given cheermote image. */
internal class ShowCampaignBottomSheetAction(
    private val bottomSheetRequestedListener: (String) -> Unit,
    private val cheermoteImageUrl: String,
) : () -> Unit {
    /**
     * Passes the image URL captured at construction to the listener on every call.
     */
    override operator fun invoke() {
        bottomSheetRequestedListener(cheermoteImageUrl)
    }
}
