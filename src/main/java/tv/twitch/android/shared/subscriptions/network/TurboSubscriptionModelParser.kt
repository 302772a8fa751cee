/*
 * Builds a TurboSubscriptionProduct from the Turbo product query. It delegates offers to
 * SubscriptionOfferParser's checkout parsing, the platform to SubscriptionPlatformParser and dates
 * to CoreDateUtil. Offers and the benefit are optional: missing ones give an empty offer list or a
 * null benefit. A benefit that lacks its product id throws and fails the whole product.
 */
package tv.twitch.android.shared.subscriptions.network

import javax.inject.Inject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionBenefitModel
import tv.twitch.android.shared.subscriptions.pub.turbo.TurboSubscriptionProduct
import tv.twitch.android.util.CoreDateUtil
import tv.twitch.gql.TurboSubscriptionProductQuery

class TurboSubscriptionModelParser @Inject constructor(
    private val platformParser: SubscriptionPlatformParser,
    private val offerParser: SubscriptionOfferParser,
    private val coreDateUtil: CoreDateUtil,
    private val buildConfigUtil: BuildConfigUtil
) {
    /**
     * Null offer entries are removed before parsing, and a missing self or benefit yields a
     * product with a null benefit.
     */
    fun parseTurboSubscriptionProduct(product: TurboSubscriptionProductQuery.SubscriptionProduct): TurboSubscriptionProduct =
        TurboSubscriptionProduct(
            id = product.id,
            offers = parseOffers(product.offers?.filterNotNull()),
            benefit = parseBenefit(product.self?.benefit)
        )

    private fun parseOffers(offers: List<TurboSubscriptionProductQuery.Offer>?): List<Offer.Subscription> {
        val parsedOffers = offers?.let {
            // Offers whose checkout fragment has no checkoutSKU are dropped. Three offers with one
            // missing SKU give a list of two.
            val parsed = it.mapNotNull { offer ->
                offerParser.parseSubscriptionCheckoutOffer(offerFragment = offer.checkoutOfferFragment)
            }
            // Copies the parsed offers into a fresh list built with buildList.
            buildList {
                addAll(parsed)
            }
        } ?: emptyList()

        if (parsedOffers.isEmpty()) {
            buildConfigUtil.isDebugConfigEnabled()
        }

        return parsedOffers
    }

    /**
     * A benefit without a product id throws IllegalStateException and fails the whole product
     * parse. endsAt and renewsAt stay null when absent. A Turbo benefit is never a gift nor bought
     * with Prime, and is always ad free.
     */
    private fun parseBenefit(benefit: TurboSubscriptionProductQuery.Benefit?): SubscriptionBenefitModel? {
        return if (benefit != null) {
            SubscriptionBenefitModel(
                id = benefit.id,
                originId = benefit.originID,
                productId = benefit.product?.id ?: throw IllegalStateException("Failed to retrieve benefit product id"),
                platform = platformParser.parsePlatform(data = benefit.platform),
                endsAt = benefit.endsAt?.let { coreDateUtil.getStandardizeDateString(it) },
                renewsAt = benefit.renewsAt?.let { coreDateUtil.getStandardizeDateString(it) },
                isGift = false,
                isPrime = false,
                isAdFree = true
            )
        } else {
            buildConfigUtil.isDebugConfigEnabled()
            null
        }
    }

    companion object
}
