package tv.twitch.android.shared.subscriptions.debug

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.shared.subscriptions.pub.PurchasableOfferApi
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.util.Optional

/**
 * Debug offers built from the debug offer types instead of the server's; picking one still goes
 * through the purchase API.
 */
@Singleton
class DebugPurchasableOfferApiImpl @Inject constructor(
    private val debugPurchaseProductModelFactory: DebugPurchaseProductModelFactory
) : PurchasableOfferApi {
    override fun getGiftPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String?,
        recipientUserIds: List<String>?,
    ): Single<Optional<Offer.Gift>> {
        return Single.just(Optional.of(debugPurchaseProductModelFactory.makeGiftOffer()))
    }

    /**
     * Empty when the offer id names no debug offer type with a purchase sku.
     */
    override fun getSubscriptionPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String?,
    ): Single<Optional<Offer.Subscription>> {
        return Single.just(Optional(debugPurchaseProductModelFactory.makeSubsPurchasableOffer(offerId)))
    }
}
