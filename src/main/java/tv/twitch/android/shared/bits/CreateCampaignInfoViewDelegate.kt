package tv.twitch.android.shared.bits

import android.content.Context

import tv.twitch.android.shared.bits.infopanel.BitsCampaignInfoViewDelegate

/** An action to create and add a new CampaignInfoViewDelegate to the main BitsInfoViewDelegate. */
internal class CreateCampaignInfoViewDelegate(
    private val context: Context,
    private val bitsViewDelegate: BitsViewDelegate,
) : () -> BitsCampaignInfoViewDelegate {

    /**
     * Nothing is cached here: every invocation calls the factory again, so callers should keep the
     * returned delegate rather than re-invoking.
     */
    override operator fun invoke(): BitsCampaignInfoViewDelegate {
        return BitsCampaignInfoViewDelegate.createHiddenAndAddToContainer(
            context, bitsViewDelegate.bitsInfoViewDelegateContainer
        )
    }
}
