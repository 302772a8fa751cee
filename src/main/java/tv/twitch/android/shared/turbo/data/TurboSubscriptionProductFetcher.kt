/*
 * Builds the Turbo purchase state by combining Twitch's Turbo product with Google Play billing
 * details. TurboApi supplies the product. A subscribed user short-circuits to Subscribed;
 * otherwise the offers' SKUs go to the purchaser for ProductDetails. Each offer with details is
 * paired with its cheapest monthly recurring pricing phase. The pairs are sorted by
 * TwitchGoogleOfferComparator, and the first one chooses between Unsubscribed and
 * UnsubscribedAndIneligible. Malformed Google details turn the whole result into Error.
 */
package tv.twitch.android.shared.turbo.data

import com.android.billingclient.api.ProductDetails
import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.shared.purchaser.model.GoogleOffer
import tv.twitch.android.shared.purchaser.model.TwitchGoogleOffer
import tv.twitch.android.shared.purchaser.model.TwitchGoogleOfferComparator
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboApi
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct
import tv.twitch.android.shared.turbo.model.TurboSubscriptionProductResponse
import tv.twitch.android.shared.turbo.purchase.TurboSubscriptionPurchaser

class TurboSubscriptionProductFetcher @Inject constructor(
    private val turboApi: TurboApi,
    private val turboPurchaser: TurboSubscriptionPurchaser,
) {
    /**
     * Emits one response per subscription. Failures from either upstream Single propagate as
     * stream errors rather than becoming an Error response.
     */
    fun fetchTurboProductViewModel(): Single<TurboSubscriptionProductResponse> {
        return turboApi.fetchTurboSubscriptionProduct().flatMap { twitchProduct ->
            if (twitchProduct.isSubscribed) {
                Single.just(TurboSubscriptionProductResponse.Subscribed(twitchProduct))
            } else {
                // Every offer's SKU is requested, whatever its eligibility; eligibility is looked
                // at only after sorting.
                val skus = twitchProduct.offers.map { it.sku }
                turboPurchaser.getProductDetails(skus).map { productDetails ->
                    val eligibleOffers = twitchProduct.offers.mapNotNull { twitchOffer ->
                        when (val googleProduct = productDetails[twitchOffer.sku]) {
                            // Offers whose SKU has no Google details are dropped instead of
                            // failing the result.
                            null -> null
                            else -> {
                                // Only the first subscription offer of each Google product is
                                // used. If a product has none, the whole result becomes Error
                                // rather than just skipping that offer.
                                googleProduct.subscriptionOfferDetails?.firstOrNull()?.let { offerDetails ->
                                    val monthlyPhase = offerDetails
                                        .pricingPhases
                                        .pricingPhaseList
                                        .asSequence()
                                        .filter {
                                            // Keeps phases billed every month (ISO 8601 period
                                            // P1M) that recur indefinitely, then takes the lowest
                                            // price. For example, phases of 4990000 and 5990000
                                            // micros yield the 4990000 one.
                                            it.billingPeriod == "P1M"
                                                    && it.recurrenceMode == ProductDetails.RecurrenceMode.INFINITE_RECURRING
                                        }.minByOrNull { it.priceAmountMicros }

                                    if (monthlyPhase != null) {
                                        val googleOffer =
                                            GoogleOffer.Subscription(googleProduct, offerDetails.offerToken, monthlyPhase)
                                        TwitchGoogleOffer(twitchOffer, googleOffer)
                                    } else {
                                        // return@map leaves the outer map lambda, so one offer
                                        // without a monthly phase makes the whole response an
                                        // Error and discards the other offers.
                                        return@map TurboSubscriptionProductResponse.Error("Google subscription offer does not have monthly recurring price phase for Turbo")
                                    }
                                } ?: return@map TurboSubscriptionProductResponse.Error("Google product does not have subscription offer details for Turbo")
                            }
                        }
                    }.sortedWith(TwitchGoogleOfferComparator)


                    // Only the first offer after sorting is checked, so its eligibility alone
                    // decides the outcome.
                    when (val eligibleOffer = eligibleOffers.firstOrNull()) {
                        // An empty list here means no offer had matching Google product details.
                        null -> TurboSubscriptionProductResponse.UnsubscribedAndIneligible(
                            twitchProduct = twitchProduct,
                            ineligibleReason = "Turbo product has no eligible offers. Reason: No corresponding Google product details"
                        )
                        else -> {
                            // Any eligibility other than Ineligible counts as purchasable, and the
                            // paired Twitch and Google offer is returned with the product.
                            when (val eligibility = eligibleOffer.twitchOffer.eligibility) {
                                is OfferEligibility.Ineligible -> TurboSubscriptionProductResponse.UnsubscribedAndIneligible(
                                    twitchProduct = twitchProduct,
                                    ineligibleReason = "Turbo product has no eligible offers. Reason: ${eligibility.reason}"
                                )
                                else -> TurboSubscriptionProductResponse.Unsubscribed(
                                    twitchProduct,
                                    eligibleOffer
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    companion object
}
