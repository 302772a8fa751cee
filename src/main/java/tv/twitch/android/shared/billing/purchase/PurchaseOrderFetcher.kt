package tv.twitch.android.shared.billing.purchase

import io.reactivex.Scheduler
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.network.RetryInterval
import tv.twitch.android.network.retryWithMultipleIntervals
import tv.twitch.android.shared.billing.models.ProductType
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.pub.api.PurchaseApi
import tv.twitch.android.shared.billing.pub.purchase.models.PurchaseOrderState

/**
 * The injected scheduler is handed to the retry step, which spaces out the repeated requests.
 */
class PurchaseOrderFetcher @Inject constructor(
        private val purchaseApi: PurchaseApi,
        @Named("ComputationScheduler") private val scheduler: Scheduler
) {

    /**
     * Carries the state that was still not terminal, so the final fallback can report it. Any
     * other error, such as a failed request, is reported with a null state, and the returned
     * Single never errors.
     */
    class PurchaseOrderStateNotTerminalException(val purchaseOrderState: PurchaseOrderState) : RuntimeException()

    /*
    * Get the purchase verification status for a purchase order ID. Uses retry logic to handle statuses
    * that are not yet terminal until they map to a terminal status (Success, Refund Applied, Failed or
    * Refund Initiated), at a slower rate. We set the maximum before retries stop
    * to roughly 1 minute (10 attempts with 1 second delay, 5 attempts with 10 second delay).
    */
    fun fetchPurchaseVerificationStatus(purchaseOrderId: String, productType: ProductType?) : Single<PurchaseVerificationStatus> =
            purchaseApi.getPurchaseOrderState(purchaseOrderId)
                    .map { purchaseOrderState ->
                        when(purchaseOrderState) {
                            // Only these four states end the polling. Any other state throws, and
                            // that throw is what the retry step below reacts to.
                            PurchaseOrderState.SUCCESS -> PurchaseVerificationStatus.Fulfilled(productType)
                            PurchaseOrderState.REFUND_APPLIED -> PurchaseVerificationStatus.Revoked(productType)
                            PurchaseOrderState.FAILED,
                            PurchaseOrderState.REFUND_INITIATED ->
                                // In the FAILED and REFUND_INITIATED cases, just return a NonFatalError to handle the
                                // purchase.
                                PurchaseVerificationStatus.NonFatalError(productType,
                                        PurchaseVerificationErrorReason.GqlPurchaseOrderError(purchaseOrderState = purchaseOrderState))
                            else -> throw PurchaseOrderStateNotTerminalException(purchaseOrderState)
                        }
                    }
                    .retryWithMultipleIntervals(
                            scheduler = scheduler,
                            retryIntervals = listOf(
                                    RetryInterval(10, TimeUnit.SECONDS.toMillis(1)),
                                    RetryInterval(5, TimeUnit.SECONDS.toMillis(10)))
                    )
                    .onErrorReturn { error ->
                        PurchaseVerificationStatus.NonFatalError(productType,
                                PurchaseVerificationErrorReason.GqlPurchaseOrderError(
                                        (error as? PurchaseOrderStateNotTerminalException)?.purchaseOrderState, error.message))
                    }

    companion object
}
