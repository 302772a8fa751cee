/*
 * Reports a purchase failure to the purchase tracker with a reason of the form ClassName: message,
 * e.g. "IOException: timeout"; a null message is written as "null".
 */
package tv.twitch.android.shared.turbo

import tv.twitch.android.shared.subscriptions.CommercePurchaseEventType

private class PurchaseFailureHandler(
    private val presenter: TurboSubscriptionPresenter,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        presenter.purchaseTracker.trackPurchaseEvent(
            CommercePurchaseEventType.Purchase.PurchaseFailure(
                reason = "${throwable.javaClass.simpleName}: ${throwable.message}",
            )
        )
    }
}
