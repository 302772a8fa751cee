/*
 * Callable that reacts to a successful cancel by closing the given dialog and then asking the
 * presenter to show its success dialog for the product.
 */
package tv.twitch.android.shared.subscriptions.iap

import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftSubInfo

internal class SubscriptionProductCancelSuccessHandler(
    private val dialogViewDelegate: IDismissableView,
    private val presenter: SubscriptionProductPresenter,
    private val product: SubscriptionProductViewModel
) : (GiftSubInfo) -> Unit {

    /**
     * The GiftSubInfo value is ignored.
     */
    override fun invoke(it: GiftSubInfo) {
        dialogViewDelegate.dismiss()
        presenter.showCancelSuccessDialog(product)
    }
}
