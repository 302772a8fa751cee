/*
 * Requests a single purchasable offer from GraphQL and hands it to a caller-chosen parser, for
 * either a gift or a plain subscription purchase. Both public methods delegate to the generic
 * getPurchasableOffer and differ only in the parser reference and whether gift recipients are
 * passed. The private method builds fixed tag bindings from the channel and product ids and wraps
 * the optional coupon and recipient inputs. It returns the parser's result as an Optional inside a
 * Single.
 */
package tv.twitch.android.shared.subscriptions.network

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton
import tv.twitch.android.network.graphql.GraphQlService
import tv.twitch.android.shared.subscriptions.pub.PurchasableOfferApi
import tv.twitch.android.shared.subscriptions.pub.models.Offer
import tv.twitch.android.util.Optional
import tv.twitch.gql.PurchasableOfferQuery
import tv.twitch.gql.type.OfferTagBindingInput
import tv.twitch.gql.type.PurchasableOfferParams

@Singleton
class PurchasableOfferApiImpl @Inject constructor(
        private val gqlService: GraphQlService,
        private val giftSubscriptionModelParser: GiftSubscriptionModelParser,
        private val subscriptionOfferParser: SubscriptionOfferParser,
) : PurchasableOfferApi {
    /**
     * Passes recipientUserIds through unchanged; a null list is omitted from the request rather
     * than sent as null.
     */
    override fun getGiftPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String?,
        recipientUserIds: List<String>?,
    ): Single<Optional<Offer.Gift>> {
        return getPurchasableOffer(
                offerId,
                channelId,
                productId,
                giftSubscriptionModelParser::parsePurchasableGiftOffer,
                couponCode,
                recipientUserIds
        )
    }

    override fun getSubscriptionPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        couponCode: String?,
    ): Single<Optional<Offer.Subscription>> {
        // Leaves recipientUserIds at its null default, so no giftRecipientIDs field is sent for a
        // plain subscription offer.
        return getPurchasableOffer(
                offerId,
                channelId,
                productId,
                subscriptionOfferParser::parsePurchasableSubscriptionOffer,
                couponCode,
        )
    }

    private fun <O : Offer> getPurchasableOffer(
        offerId: String,
        channelId: String,
        productId: String,
        parser: (PurchasableOfferQuery.PurchasableOffer) -> O?,
        couponCode: String? = null,
        recipientUserIds: List<String>? = null,
    ): Single<Optional<O>> {
        // Always sends exactly three bindings. is_anonymous is fixed to "false", so an anonymous
        // purchase can't be requested through this path.
        val offerTagBindings = listOf(
            OfferTagBindingInput(
                key = "channel_id",
                value = channelId
            ),
            OfferTagBindingInput(
                key = "product_id",
                value = productId
            ),
            OfferTagBindingInput(
                key = "is_anonymous",
                value = "false"
            ),
        )
        // presentIfNotNull turns a null coupon or recipient list into Absent, which leaves that
        // field out of the request. The coupon code travels as promotionID.
        val queryBuilder = PurchasableOfferQuery(
                PurchasableOfferParams(
                        giftRecipientIDs = com.apollographql.apollo3.api.Optional.presentIfNotNull(recipientUserIds),
                        offerID = offerId,
                        promotionID = com.apollographql.apollo3.api.Optional.presentIfNotNull(couponCode),
                        tagBindings = com.apollographql.apollo3.api.Optional.Present(offerTagBindings),
                )
        )
        // A missing offer, or one the parser can't read, gives an empty Optional. Query errors
        // surface as Single errors instead.
        return gqlService.singleForQuery(queryBuilder) { data ->
            Optional.of(data.purchasableOffer?.let(parser))
        }
    }

    companion object
}
