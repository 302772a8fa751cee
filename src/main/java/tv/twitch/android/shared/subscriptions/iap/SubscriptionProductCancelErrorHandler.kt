/*
 * Adapts a cancel failure into a callable that forwards the error, together with the product and
 * dialog it was built with, to the presenter's cancel error handling.
 */
package tv.twitch.android.shared.subscriptions.iap

import tv.twitch.android.models.dialog.IDismissableView
import tv.twitch.android.shared.subscriptions.models.SubscriptionProductViewModel

internal class SubscriptionProductCancelErrorHandler(
    private val presenter: SubscriptionProductPresenter,
    private val product: SubscriptionProductViewModel,
    private val dialogViewDelegate: IDismissableView
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = presenter.handleCancelError(error, product, dialogViewDelegate)
}
