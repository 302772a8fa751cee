package tv.twitch.android.shared.bits

import android.content.Context

import tv.twitch.android.shared.bits.infopanel.BitsPromoInfoViewDelegate

/** An action to create and add a new PromotionView / PromoInfoViewDelegate to the main BitsInfoViewDelegate. */
internal class CreatePromoInfoViewDelegate(
    private val context: Context,
    private val bitsViewDelegate: BitsViewDelegate,
) : () -> BitsPromoInfoViewDelegate {

    /**
     * The container is read from bitsViewDelegate on each invocation, not at construction, so it
     * always comes from that delegate's current state.
     */
    override operator fun invoke(): BitsPromoInfoViewDelegate {
        return BitsPromoInfoViewDelegate.createHiddenAndAddToContainer(
            context, bitsViewDelegate.bitsInfoViewDelegateContainer
        )
    }
}
