package tv.twitch.android.shared.subscriptions.web

import io.reactivex.Single
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.network.UrlUtils
import tv.twitch.android.shared.subscriptions.api.LegacyAmazonSubscriptionApi
import tv.twitch.android.shared.subscriptions.models.gifts.PromotionModel
import tv.twitch.android.shared.subscriptions.models.web.ChannelInfoModel
import tv.twitch.android.shared.subscriptions.models.web.SubscriptionTier
import tv.twitch.android.shared.subscriptions.models.web.WebViewSubscriptionPurchaseUrlResponse

/**
 * Fetches various Required information for
 * Subscription Checkout flow.
 */
class SubInfoFetcher @Inject constructor(private val mApi: LegacyAmazonSubscriptionApi,
                                         private val mAccountManager: TwitchAccountManager) {

    /**
     * Fetches basic Channel Sub Product Information and Promotions for the given channel.
     * At this time also strips the base tier off of the plans array and uses that data
     * to present to the user.
     *
     * End result should supply the required data that is need to display Sub cart.
     *
     * @param channelName - string of the channel to query.
     */
    fun fetchProductInfoAndPromos(channelName: String): Single<InfoAndPromo> {
        return mApi.getChannelProductInfo(channelName).flatMap { channel ->
            val plans = channel.plans
            // Null and empty plans are treated alike. Only channel.id is queried and no other
            // tiers are returned.
            when {
                null == plans -> fetchPromotion(listOf(channel.id)).map { promotions ->
                    val basePromo = getPromotionForProductId(promotions, channel.id)
                    InfoAndPromo(channel, basePromo, null)
                }
                plans.isNotEmpty() -> fetchPromotion(plans.map { it.id }).map { promotions ->
                    val basePromo = getPromotionForProductId(promotions, channel.id)
                    // The first plan is dropped because the base tier is covered by basePromo,
                    // which is looked up by channel.id. The remaining plans each need a promotion
                    // under their own id.
                    val tiers = plans.drop(1).map {
                        TierWithPromo(it, getPromotionForProductId(promotions, it.id))
                    }
                    InfoAndPromo(channel, basePromo, tiers)
                }
                else -> fetchPromotion(listOf(channel.id)).map { promotions ->
                    val basePromo = getPromotionForProductId(promotions, channel.id)
                    InfoAndPromo(channel, basePromo, null)
                }
            }
        }
    }

    /**
     * Keys are the decimal string of the id, so 101 matches "101". A missing key throws, and
     * inside a map operator that ends the returned Single with an error instead of yielding a
     * partial result.
     */
    internal fun getPromotionForProductId(promotions: Map<String, PromotionModel>, productId: Int): PromotionModel =
        promotions[productId.toString()]
                ?: throw IllegalArgumentException("Promotion not found for product id: $productId")

    private fun fetchPromotion(productIds: List<Int>): Single<Map<String, PromotionModel>> {
        // Formats the ids as a bracketed list, e.g. [101, 202] becomes "[101,202]", before
        // URL-encoding.
        val productList = productIds.joinToString(",", "[", "]")
        val encodedProducts = UrlUtils.encodeString(productList)
        return mApi.getPromotions(mAccountManager.getUserId(), encodedProducts)
    }

    /**
     * Calls the web backend to fetch the checkout url for the
     * specific product.
     *
     * @param productName - the base product name.
     */
    fun fetchCheckoutUrl(productName: String): Single<String> =
            mApi.getPurchaseInfo(productName, mAccountManager.getUserId())
                    .map { result: WebViewSubscriptionPurchaseUrlResponse -> result.purchaseUrl }

    /**
     * otherTiersWithPromo is null when the channel has no plans.
     */
    data class InfoAndPromo(val channelInfoModel: ChannelInfoModel,
                            val baseTierPromo: PromotionModel,
                            val otherTiersWithPromo: List<TierWithPromo>? = null)
    data class TierWithPromo(val tier: SubscriptionTier, val promo: PromotionModel)
}
