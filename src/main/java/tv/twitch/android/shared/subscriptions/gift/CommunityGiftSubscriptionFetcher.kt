/*
 * Builds the community gift subscription bundles offered for an id. The gift API's products are
 * scanned for the first one eligible for gifting, and SKU data is fetched for that product's gift
 * products. Each gift product with a priced, eligible offer becomes one bundle, and the bundles
 * are wrapped in a Success together with the product's emote count. When no product is eligible,
 * an Error response is emitted instead of a failed stream.
 */
package tv.twitch.android.shared.subscriptions.gift

import io.reactivex.Maybe
import io.reactivex.Single

import javax.inject.Inject

import tv.twitch.android.core.fetchers.BaseFetcher
import tv.twitch.android.core.fetchers.RefreshPolicy
import tv.twitch.android.models.commerce.SkuData
import tv.twitch.android.shared.subscriptions.models.gifts.CommunityGiftBundleResponse
import tv.twitch.android.shared.subscriptions.pub.SubscriptionEligibilityHelper
import tv.twitch.android.shared.subscriptions.pub.SubscriptionGiftApi
import tv.twitch.android.shared.subscriptions.pub.models.CommunityGiftBundleModel
import tv.twitch.android.shared.subscriptions.pub.models.OfferEligibility
import tv.twitch.android.shared.subscriptions.pub.models.OfferWithPriceComparator
import tv.twitch.android.shared.subscriptions.pub.models.gifts.CommunityGiftSubscriptionProductModel
import tv.twitch.android.shared.subscriptions.pub.models.gifts.GiftProductModel
import tv.twitch.android.shared.subscriptions.purchasers.GiftSubscriptionPurchaser

class CommunityGiftSubscriptionFetcher @Inject constructor(
    refreshPolicy: RefreshPolicy,
    private val giftApi: SubscriptionGiftApi,
    private val giftSubscriptionPurchaser: GiftSubscriptionPurchaser
) : BaseFetcher<Int, CommunityGiftBundleResponse>(refreshPolicy) {

    /**
     * Routes the bundle request through the base fetcher's fetchNoCache, keyed by the same id.
     */
    fun fetch(id: Int): Maybe<CommunityGiftBundleResponse> {
        return fetchNoCache(id, fetchGiftBundleResponse(id))
    }

    /**
     * A missing eligible product becomes an Error value, while a failure from the API or SKU
     * lookup still reaches subscribers as a Single error.
     */
    fun fetchGiftBundleResponse(id: Int): Single<CommunityGiftBundleResponse> {
        return giftApi.getSubProductsForCommunityGifting(id)
            .flatMap { subscriptions ->
                getEligibleSubscription(subscriptions)?.let { eligibleSubscription ->
                    createGiftBundles(eligibleSubscription.giftProducts, eligibleSubscription.canCommunityGift)
                        .flatMap { giftBundles ->
                            Single.just(
                                CommunityGiftBundleResponse.Success(
                                    emoteCount = eligibleSubscription.emoteCount,
                                    bundles = giftBundles
                                )
                            )
                        }
                } ?: Single.just(CommunityGiftBundleResponse.Error("No eligible subscription"))
            }
    }

    /**
     * Picks the first product in list order that passes the helper's check, using its tier and the
     * SKUs of every offer across all its gift products. Returns null for an empty list or when no
     * product passes.
     */
    private fun getEligibleSubscription(list: List<CommunityGiftSubscriptionProductModel>): CommunityGiftSubscriptionProductModel? {
        return list.find { subscription ->
            SubscriptionEligibilityHelper.isProductEligibleForGiftSubscription(
                tier = subscription.tier,
                giftSkus = subscription.giftProducts.flatMap { it.giftOffers.map { offer -> offer.sku } }
            )
        }
    }

    /**
     * mapNotNull drops gift products with no usable offer, so the result can be an empty list that
     * is still reported as Success.
     */
    private fun createGiftBundles(giftProducts: List<GiftProductModel>, canCommunityGift: Boolean): Single<List<CommunityGiftBundleModel>> {
        return giftSubscriptionPurchaser.getSkuData(giftProducts)
            .flatMap { skuDataMap ->
                val bundles = giftProducts.mapNotNull { giftProduct ->
                    createGiftBundle(giftProduct, skuDataMap, canCommunityGift)
                }
                Single.just(bundles)
            }
    }

    /**
     * Example: offers A (eligible, priced), B (not eligible) and C (getOfferWithPrice returns
     * null) leave only A, which becomes the bundle's display offer. If several offers remain,
     * OfferWithPriceComparator decides which comes first. Returns null when none remain.
     */
    fun createGiftBundle(
        giftProduct: GiftProductModel,
        skuToDetailsMap: Map<String, SkuData>,
        canCommunityGift: Boolean
    ): CommunityGiftBundleModel? {
        // Get offers with price
        return giftProduct.giftOffers
            .mapNotNull { offer -> getOfferWithPrice(offer, giftProduct, skuToDetailsMap) }
            .filter { offerWithPrice -> offerWithPrice.offer.eligibility == OfferEligibility.Eligible }
            .sortedWith(OfferWithPriceComparator)
            .firstOrNull()?.let { preferredOfferWithPrice ->
                CommunityGiftBundleModel(
                    displayOffer = preferredOfferWithPrice.offer,
                    giftProduct = giftProduct,
                    price = preferredOfferWithPrice.price,
                    canCommunityGift = canCommunityGift
                )
            }
    }
}
