package tv.twitch.android.shared.bits

import tv.twitch.android.core.strings.StringResource
import tv.twitch.android.models.bits.IapBundleModel
import tv.twitch.android.shared.bits.infopanel.BitsPromoInfoViewDelegate

/** An action to store the action to show a promotion on the delegate. */
internal class ShowPromotionAction(
    private val iapBundleModel: IapBundleModel,
    private val learnMoreClickListener: () -> Unit,
    private val buyButtonClickAction: (StringResource) -> Unit,
    private val bitsViewDelegate: BitsViewDelegate
) : (BitsPromoInfoViewDelegate) -> Unit {
    /**
     * isPhoneLandscape is evaluated when the action runs, from the promo delegate's own context, so
     * orientation at bind time is used; both click handlers are forwarded unwrapped.
     */
    override fun invoke(bitsPromoInfoViewDelegate: BitsPromoInfoViewDelegate) {
        bitsPromoInfoViewDelegate.bindPromotion(
            iapBundleModel = iapBundleModel,
            learnMoreClickListener = learnMoreClickListener,
            buyButtonClickAction = buyButtonClickAction,
            isPhoneLandscape = bitsViewDelegate.experience.isPhoneAndLandscapeMode(bitsPromoInfoViewDelegate.context)
        )
    }
}
