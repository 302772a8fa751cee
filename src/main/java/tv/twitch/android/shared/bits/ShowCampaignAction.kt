/*
 * Holds campaign data until a campaign info view delegate exists, then binds it there when
 * invoked.
 */
package tv.twitch.android.shared.bits

import tv.twitch.android.models.bits.CheermoteCampaign
import tv.twitch.android.shared.bits.infopanel.BitsCampaignInfoViewDelegate

/** An action to store the action to bind a campaign to the campaign info delegate. */
internal class ShowCampaignAction(
    private val campaign: CheermoteCampaign,
    private val cheermoteImageUrl: String,
    private val bitsViewDelegate: BitsViewDelegate,
    private val bottomSheetRequestedListener: (String) -> Unit,
) : (BitsCampaignInfoViewDelegate) -> Unit {
    /**
     * Landscape mode is checked at each call from the target delegate's own context, not captured
     * at construction.
     */
    override fun invoke(bitsCampaignInfoViewDelegate: BitsCampaignInfoViewDelegate) {
        // Wrapping binds the image URL in, so the delegate gets a no-argument callback.
        bitsCampaignInfoViewDelegate.bindForInfoView(
            campaign = campaign,
            cheerUrl = cheermoteImageUrl,
            isPhoneLandscape = bitsViewDelegate.experience.isPhoneAndLandscapeMode(bitsCampaignInfoViewDelegate.context),
            bottomSheetRequestedListener = ShowCampaignBottomSheetAction(bottomSheetRequestedListener, cheermoteImageUrl)
        )
    }
}
