package tv.twitch.android.shared.bits

import tv.twitch.android.core.strings.StringResource

/** An action to store the action to bind buy button in the delegate. */
internal class BindBuyButtonAction(
    private val label: StringResource,
    private val isPromo: Boolean,
    private val onClickAction: () -> Unit,
) : (BitsSpendingInfoViewDelegate) -> Unit {
    /**
     * Nothing runs at construction; the label, promo flag and click handler are applied only when
     * invoked with a delegate.
     */
    override fun invoke(bitsSpendingInfoViewDelegate: BitsSpendingInfoViewDelegate) {
        bitsSpendingInfoViewDelegate.bindBuyButton(label, isPromo, onClickAction)
    }
}
