/*
 * Counts the current user's payment transactions of one product type since a start date; the
 * Optional lets the Single carry a missing count.
 */
package tv.twitch.android.shared.subscriptions.pub.api

import io.reactivex.Single
import tv.twitch.android.shared.subscriptions.pub.models.PaymentTransactionType
import tv.twitch.android.util.Optional

interface IPaymentTransactionCountApi {
    fun getCurrentUserPaymentTransactionCount(startDate: Long, productType: PaymentTransactionType): Single<Optional<Int>>
}
