/*
 * Verifies each purchase returned by the fetcher against all registered verifiers and turns
 * non-terminal results over to the revoke processor. It then consumes in-app purchases that are
 * already handled or revoked, and shows a dialog for revoked ones. Data flows from the fetcher's
 * list through verifyPurchaseList and consumePurchases into one shared stream, which
 * processPurchasesFlowable wraps per caller with UI and error handling. Verifiers are read when
 * verification runs, after the fetch, so they must be registered before then to take part.
 */
package tv.twitch.android.shared.billing.purchase

import androidx.fragment.app.FragmentActivity
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.shared.billing.R
import tv.twitch.android.shared.billing.RxBillingClient
import tv.twitch.android.shared.billing.models.PurchaseSkuDetails
import tv.twitch.android.shared.billing.models.PurchaseVerificationErrorReason
import tv.twitch.android.shared.billing.models.PurchaseVerificationStatus
import tv.twitch.android.shared.billing.ui.PurchaseFailedDialogPresenter
import tv.twitch.android.util.async

/**
 * Verifies and consumes completed in app purchases.
 * A single processing run is shared between all subscribers.
 */
@Singleton
class PurchaseVerificationPresenter @Inject constructor(
    private val fetcher: PurchaseFetcher,
    private val dialogPresenter: PurchaseFailedDialogPresenter,
    private val billingClient: RxBillingClient,
    private val crashReporter: CrashReporterUtil,
    private val revokePurchaseProcessor: RevokePurchaseProcessor,
) {
    companion object {}

    /**
     * Copy-on-write lets registration happen while verifyPurchase iterates the list, and
     * addIfAbsent keeps one entry per equal verifier.
     */
    private val verifiers: CopyOnWriteArrayList<IPurchaseVerifier> = CopyOnWriteArrayList()

    /**
     * Built once per instance; share lets concurrent subscribers reuse a single
     * fetch-verify-consume run, and a subscriber arriving after it completes starts a new run.
     */
    private val processPurchaseSharedFlowable: Flowable<Map<PurchaseSkuDetails, PurchaseVerificationStatus>> =
        fetcher.queryPurchasesToProcess()
            .flatMap { sharedPurchase -> verifyPurchaseList(sharedPurchase) }
            .flatMap { sharedVerification -> consumePurchases(sharedVerification) }
            .toFlowable()
            .share()

    fun registerVerifier(verifier: IPurchaseVerifier) {
        verifiers.addIfAbsent(verifier)
    }

    fun processPurchasesFlowable(activity: FragmentActivity): Flowable<Map<PurchaseSkuDetails, PurchaseVerificationStatus>> {
        // With billing unavailable, callers get a stream that completes at once and nothing is
        // fetched.
        if (!billingClient.isAvailable()) {
            return Flowable.empty()
        }
        return processPurchaseSharedFlowable.async()
            .doOnNext { verificationMap ->
                val purchasesToSubtract = filterRevokedPurchases(verificationMap)

                // Only purchases whose final status is Revoked reach the dialog.
                if (purchasesToSubtract.isNotEmpty()) {
                    dialogPresenter.show(activity, purchasesToSubtract)
                }
            }.doOnError {
                // Errors are logged and then replaced by an empty stream, so callers see
                // completion rather than failure.
                crashReporter.logNonFatalException(
                    it,
                    R.string.failed_to_process_purchases,
                )
            }.onErrorResumeNext(
                Flowable.empty(),
            )
    }

    private fun verifyPurchaseList(
        purchases: List<PurchaseSkuDetails>,
    ): Single<Map<PurchaseSkuDetails, PurchaseVerificationStatus>> {
        val singles = purchases.map(this::verifyPurchase)

        return when {
            // Zip over no sources emits no map, so an empty purchase list maps straight to an
            // empty result.
            singles.isEmpty() -> Single.just(mutableMapOf())
            else -> Single.zip(singles) { verifications ->
                verifications
                    .filterIsInstance<Pair<PurchaseSkuDetails, PurchaseVerificationStatus>>()
                    .toMap(mutableMapOf())
            }
        }
    }

    private fun verifyPurchase(
        purchase: PurchaseSkuDetails,
    ): Single<Pair<PurchaseSkuDetails, PurchaseVerificationStatus>> {
        // Each verifier runs on the io scheduler, and its own error becomes FatalError, so one
        // failing verifier cannot fail the whole zip.
        return verifiers.map { verifier ->
            verifier.verify(purchase.purchase, purchase.skuDetails)
                .subscribeOn(
                    Schedulers.io(),
                ).onErrorReturn { error ->
                    PurchaseVerificationStatus.FatalError(
                        errorReason = PurchaseVerificationErrorReason.UnknownError(error.message),
                    )
                }
        }.run {
            // The first result that is not PurchaseNotFound wins, in registration order: results
            // [PurchaseNotFound, AlreadyHandled] give AlreadyHandled, and all PurchaseNotFound
            // give a new PurchaseNotFound. With no verifiers the zip errors, and the later
            // onErrorReturn turns that into FatalError.
            Single.zip(this) { verificationResults ->
                verificationResults
                    .filterIsInstance<PurchaseVerificationStatus>()
                    .firstOrNull { it !is PurchaseVerificationStatus.PurchaseNotFound }
                    ?: PurchaseVerificationStatus.PurchaseNotFound()
            }
        }.flatMap { verificationStatus ->
            if (!verificationStatus.isTerminal()) {
                // A non-terminal status is replaced entirely by whatever the revoke processor
                // returns.
                processPotentiallyOrphanedPurchases(purchase)
            } else {
                Single.just(verificationStatus)
            }
        }.onErrorReturn { error ->
            PurchaseVerificationStatus.FatalError(
                errorReason = PurchaseVerificationErrorReason.UnknownError(error.message),
            )
        }.map {
            // Pairing with the purchase lets verifyPurchaseList key the map.
            purchase to it
        }
    }

    private fun consumePurchases(
        verifiedPurchasesMap: Map<PurchaseSkuDetails, PurchaseVerificationStatus>
    ): Single<Map<PurchaseSkuDetails, PurchaseVerificationStatus>> {

        val consumeCompletables = verifiedPurchasesMap
            .mapNotNull { (purchase, verificationStatus) ->
                // Only consume in-app purchases that were already handled or revoked.
                when {
                    purchase.skuDetails.type == "inapp" && (
                        verificationStatus is PurchaseVerificationStatus.AlreadyHandled || verificationStatus is PurchaseVerificationStatus.Revoked
                        ) -> {
                        // The consume result value is discarded; only success or failure matters.
                        Completable.fromSingle(billingClient.consume(purchase.purchase))
                    }
                    else -> null
                }
            }

        return if (consumeCompletables.isEmpty()) {
            Single.just(verifiedPurchasesMap)
        } else {
            // mergeDelayError lets every consume finish before any error is reported, and that
            // error is then logged and swallowed, so the unchanged map is emitted whether or not
            // consumption succeeded.
            Completable.mergeDelayError(consumeCompletables)
                .doOnError { error ->
                    crashReporter.logNonFatalException(
                        error,
                        R.string.failed_to_consume_purchases,
                    )
                }.onErrorComplete()
                .toSingleDefault(verifiedPurchasesMap)
        }
    }

    private fun processPotentiallyOrphanedPurchases(
        purchaseSkuDetails: PurchaseSkuDetails,
    ): Single<PurchaseVerificationStatus> {
        return revokePurchaseProcessor.revokePurchase(purchaseSkuDetails)
    }

    private fun filterRevokedPurchases(
        verifiedPurchasesMap: Map<PurchaseSkuDetails, PurchaseVerificationStatus>,
    ): Set<PurchaseSkuDetails> {
        // Keeps only Revoked entries: {A: Revoked, B: AlreadyHandled} yields the set {A}.
        return verifiedPurchasesMap.entries.fold(mapOf<PurchaseSkuDetails, PurchaseVerificationStatus>()) { acc, (purchase, verificationStatus) ->
            when {
                verificationStatus is PurchaseVerificationStatus.Revoked -> {
                    acc + mapOf(purchase to verificationStatus as PurchaseVerificationStatus)
                }
                else -> acc
            }
        }.keys
    }
}
